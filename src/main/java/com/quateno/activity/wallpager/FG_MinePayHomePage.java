/*
 * Hosts the purchase list as a child fragment inside its own page, which is built from
 * fg_mine_pay_home_page with a title. The child FG_MinePay_List is created with the flag true and
 * placed in mine_pay_fg while the view is being created.
 */
package com.quateno.activity.wallpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quateno.activity.FG_BtBase;
import com.quateno.project.R;

public class FG_MinePayHomePage extends FG_BtBase {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view that super returns is discarded; the returned view is the one addChildView
        // builds around the bound layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View bindView = bindView(R.layout.fg_mine_pay_home_page, container);
        View view = addChildView(bindView, "\u6211\u7684\u8d2d\u4e70");
        showPayList();
        return view;
    }

    private void showPayList() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace, rather than add, means that calling this again swaps the child instead of
        // stacking a second list in the container.
        fragmentTransaction.replace(R.id.mine_pay_fg, FG_MinePay_List.newInstance(true));
        // This commits even after state has been saved, at the price of the transaction being lost
        // if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
