/*
 * Hosts the VIP purchase screen: on first creation it adds a VipFragment built from the integer
 * "from" extra (default 1). A from value of 4 makes Back start AC_Main before the activity
 * finishes.
 */
package com.quateno.activity.home;

import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.AC_Main;
import com.quateno.activity.AC_Main_Base;
import com.quateno.project.R;

public class ChoosePayActivity extends AC_Main_Base {

    private int fromSource = 0;

    @Override
    public void onBackPressed() {
        // Only from 4 opens AC_Main first; super.onBackPressed then closes this activity as for
        // any other source.
        if (fromSource == 4) {
            startActivity(new Intent(this, AC_Main.class));
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_silent);
        setContentView(R.layout.activity_choose_pay);

        ImmersionBar.with(this).statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.color_f8f8f8)
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .init();

        fromSource = getIntent().getIntExtra("from", 1);

        // Skipped on recreation, because the fragment manager restores the existing VipFragment
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(com.qb.adsdk.R.id.container, VipFragment.newInstance(fromSource)).commitAllowingStateLoss();
        }
    }
}
