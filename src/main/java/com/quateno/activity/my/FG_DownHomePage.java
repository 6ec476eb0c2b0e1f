/*
 * Reuses the tabbed pager of the collection page for downloads by overriding its hooks.
 * createPagerAdapter builds an AD_Down_Page instead of the parent's adapter, and initPages hands
 * it the titles and opens the first tab. onCreateView sets the downloads header title, and the
 * activity finishes when a top-tab change event arrives.
 */
package com.quateno.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.quateno.activity.my.adapter.AD_Down_Page;
import com.quateno.activity.wallpager.FG_CollectHomePage;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.project.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Downloads page, reusing the tabbed layout of the collection page.
 */
public class FG_DownHomePage extends FG_CollectHomePage {


    @Override
    protected void initPages() {
        // initPages first dismisses the loading dialog and hides the no-network UI, then sets up
        // the indicator. The cast below holds only because createPagerAdapter assigns an
        // AD_Down_Page.
        LoadingDialogUtil.dismissLoadingDialog();
        hideNoNetworkUI();
        initIndicator();
        ((AD_Down_Page)pagerAdapter).setTitles(titles);

        mVpRingPage.setCurrentItem(0, true);//默认状态
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Event bus delivery is requested in onCreate so that the subscriber below receives
        // ET_HomeSpecialLogic events.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header title is replaced only after super.onCreateView has returned the view.
        mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.my_hint_2));
        return view;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ET_HomeSpecialLogic mTxtLogic) {
        // Only TASKID_CHANGE_TOP_TAB closes this page. Every other task id is ignored by this
        // override.
        if (mTxtLogic.taskId == ET_HomeSpecialLogic.TASKID_CHANGE_TOP_TAB) {
            finishActivity();
        }
    }

    @Override
    protected void createPagerAdapter() {
        pagerAdapter = new AD_Down_Page(getActivity(), getChildFragmentManager(), titles);
    }
}
