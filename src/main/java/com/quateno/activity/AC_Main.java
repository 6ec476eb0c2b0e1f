/*
 * Hosts the app's main screen: a three-page ViewPager (home, VIP, mine) with a bottom tab bar,
 * plus an FG_Home_Data fragment placed in the ll_home_data container. Tab clicks, page swipes and
 * EventBus events all end in ViewPager.setCurrentItem, and selectTab keeps the tab text colors and
 * selected states in line with the shown page. The root view may be a cached view held by
 * MainApplication; it is detached from any old parent when the activity is created and again when
 * it is destroyed. User info is reloaded on each resume, and on page change when none is cached,
 * with a flag that stops overlapping requests. Back presses open an exit dialog instead of closing
 * the screen.
 */
package com.quateno.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.util_common.ActivityMgr;
import com.common.android.library_common.util_common.DialogConfig;
import com.common.android.library_common.util_common.DialogFactory;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_custom_dialog.CustomDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.home.FG_Home;
import com.quateno.activity.home.FG_Home_Data;
import com.quateno.activity.home.MineFragment;
import com.quateno.activity.home.VipFragment;
import com.quateno.activity.home.adapter.MainPagerAdapter;
import com.quateno.api.home.HomeApi;
import com.quateno.application.MainApplication;
import com.quateno.bean.ET_AC_Main_SpecialLogic;
import com.quateno.bean.eventtypes.RefreshUserInfoEvent;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.upgrade.UpgradeManager;
import com.quateno.utils.AdManager;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.DateFormatUtils;
import com.quateno.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import event.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import entity.UserEntity;

public class AC_Main extends AC_Main_Base {

    protected static final String TAG = "AC_Main";
    @BindView(R.id.main_vp)
    ViewPager mainVp;
    @BindView(R.id.tab_home_tv)
    TextView tabHomeTv;
    @BindView(R.id.tab_vip_tv)
    TextView tabVipTv;
    @BindView(R.id.tab_vip_tag_tv)
    TextView tab_vip_tag_tv;
    @BindView(R.id.tab_mine_tv)
    TextView tabMineTv;
    @BindView(R.id.tab_vip_rl)
    RelativeLayout tabVipRl;
    protected static final int REQUEST_CODE_A = 102;
    protected static final int REQUEST_CODE_B = 102 + 17;
    protected static final int REQUEST_CODE_C = 102 + 34;
    private VipFragment vipFragment;
    private FG_Home homeFragment;
    Unbinder unbinder;
    protected int currentTab;
    /**
     * Filled from the tab_fragment_tag string array in onCreate, after the content view is set.
     */
    private String[] tabFragmentTags = null;
    private Fragment[] fragments;
    /**
     * Set to true when a user-info request starts and cleared only in that request's onSuccess or
     * onError, so refreshUserInfo returns at once while a request is still pending.
     */
    private boolean isRefreshingUserInfo;
    private long lastBackPressTime;
    private static final int MAX_INPUT_LENGTH = 1024;

    /**
     * Put on the relaunch intent built for ET_TokenLogic.TASKID_TOKEN_LESS.
     */
    public static final String BACK_TO_HOME_EXTRA = "is_back_to_home";
    public static final String BACK_TO_FIND_EXTRA = "is_back_to_find";
    public static final String FROM_NOTIFICATION_EXTRA = "FROM_NOTIFICATION";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(this.getClass().getSimpleName() +
                " requestCode = " + requestCode + " resultCode = " +
                resultCode + " data = " + data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(R.color.color_05);
        EventBusUtil.register(this);

        // A View can have only one parent, and setContentView with a view that is still attached
        // throws IllegalStateException, so the cached view is removed from its old parent first.
        View mainCacheView = MainApplication.getInstance().getMainCacheView();
        if (mainCacheView != null) {
            try {
                ViewGroup parent = (ViewGroup) mainCacheView.getParent();
                if (parent != null) {
                    parent.removeView(mainCacheView);
                }
                setContentView(mainCacheView);
            } catch (Exception e) {
                setContentView(R.layout.ac_main);
                e.printStackTrace();
            }
        } else {
            setContentView(R.layout.ac_main);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int theme = R.color.color_01;
        DialogConfig conf = new DialogConfig.Builder(this)
                .setBackgroundColor(android.R.color.white)
                .setTitleColor(theme)
                .setAlertIconRes(android.R.drawable.ic_dialog_alert)
                .setInfoIconRes(android.R.drawable.ic_dialog_info)
                .setContentColor(R.color.color_02)
                .setButtonColor(R.color.color_01)
                .build();
        // Sets the shared DialogFactory config, which showExitDialog later relies on when it calls
        // createDialog.
        DialogFactory.getInstance(this).setConfig(conf);

        // On API 26 (Android 8.0) the screen orientation is left as it is; on every other level it
        // is locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must run after setContentView, because ButterKnife looks up the bound views in the
        // content that is already set; setupViewPager and selectTab below use those views.
        unbinder = ButterKnife.bind(this);
        tabFragmentTags = getResources().getStringArray(R.array.tab_fragment_tag);
        AnalyticsEvents.onEvent("main_show_2");
        AnalyticsEvents.onEventSelf("main_show_2");

        SharedPrefsHelper mPreferenceUtil = new SharedPrefsHelper(App.getContext(), "sugarBean");
        String time = mPreferenceUtil.getString(AppConstants.rewardCountDailyTime, "");
        // Example: if the stored rewardCountDailyTime is yesterday's date string and nowTime is
        // today's, the strings differ, so rewardCountDaily is set to 0 and the stored date becomes
        // today. Later launches on the same day find equal strings and keep the count.
        String nowTime = DateFormatUtils.formatDateWithPattern(new Date(), DateFormatUtils.FORMAT_DATE);
        // Reset the daily counter once the stored date is no longer today
        if (TextUtils.isEmpty(time) || !nowTime.equals(time)) {
            mPreferenceUtil.put(AppConstants.rewardCountDaily, 0);
            mPreferenceUtil.put(AppConstants.rewardCountDailyTime, nowTime);
        }
        setupViewPager();
        handleIntentExtras(getIntent());
        // The upgrade check is posted on the inherited handler and runs 1000 ms after onCreate,
        // not during it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpgradeManager.getInstance(AC_Main.this).checkUpgrade(true);
            }
        }, 1000);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FG_Home_Data wallpaperFragment = new FG_Home_Data();
        transaction.replace(R.id.ll_home_data, wallpaperFragment);
        // commitAllowingStateLoss does not throw if the state was already saved; the transaction
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        initExtraViews();
        // Starts on page 0 and sets the home tab's color and selected state.
        selectTab(0);
    }

    private void handleIntentExtras(Intent data) {
        if (data != null) {
            data.getBooleanExtra(BACK_TO_FIND_EXTRA, false);
            data.getBooleanExtra(FROM_NOTIFICATION_EXTRA, false);
            data.getIntExtra("linkType", 0);
            data.getBooleanExtra("first", false);
        }
    }

    /**
     * Maps each tab view to its page index: home 0, VIP 1, mine 2.
     */
    @OnClick({R.id.tab_home_tv, R.id.tab_vip_rl, R.id.tab_mine_tv})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tab_home_tv:
                selectTab(0);
                break;
            case R.id.tab_vip_rl:
                selectTab(1);
                break;
            case R.id.tab_mine_tv:
                selectTab(2);
                break;
            default:
                break;
        }

    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // Page 0 style: white status bar with dark icons and fitsSystemWindows on. The page
        // listener sets the same values again when page 0 is selected.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(com.qb.adsdk.R.color.white)
                .navigationBarColor(R.color.color_f8f8f8)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .init();
        homeFragment = new FG_Home();
        vipFragment = VipFragment.newInstance(0);
        List<Fragment> sectionsPagerAdapter = new ArrayList<>();
        sectionsPagerAdapter.add(homeFragment);
        sectionsPagerAdapter.add(vipFragment);
        sectionsPagerAdapter.add(new MineFragment());
        // Limit = 3 − 1 = 2, so both neighbours of any page stay in memory and none of the three
        // fragments is destroyed while swiping.
        mainVp.setOffscreenPageLimit(sectionsPagerAdapter.size() - 1);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // kept pages stay at STARTED.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mainPagerAdapter.setFragments(sectionsPagerAdapter);
        mainVp.setAdapter(mainPagerAdapter);
        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // selectTab calls setCurrentItem with the position already selected. ViewPager
                // does not fire onPageSelected again for an unchanged item, so this does not loop.
                // A tab click therefore runs selectTab twice: once from the click and once from
                // here.
                selectTab(position);
                ensureUserInfo();
                switch (position) {
                    case 0:
                        AnalyticsEvents.onEvent("nav_home_click_2");
                        ImmersionBar.with(AC_Main.this)
                                .statusBarDarkFont(true)
                                .statusBarColor(com.qb.adsdk.R.color.white)
                                .navigationBarColor(R.color.color_f8f8f8)
                                .keyboardEnable(true)
                                .fitsSystemWindows(true)
                                .init();
                        break;
                    // Pages 1 and 2 share a transparent status bar with light icons and
                    // fitsSystemWindows off, so their content draws under the status bar. They
                    // differ only in the analytics event.
                    case 1:
                    case 2:
                        if (position == 1) {
                            AnalyticsEvents.onEvent("nav_member_click_2");
                        } else if (position == 2) {
                            AnalyticsEvents.onEvent("nav_my_click_2");
                        }
                        ImmersionBar.with(AC_Main.this)
                                .statusBarDarkFont(false)
                                .statusBarColor(R.color.transparent)
                                .navigationBarColor(R.color.color_f8f8f8)
                                .keyboardEnable(true)
                                .fitsSystemWindows(false)
                                .init();
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A network request is made only when CleanDataManager has no user. Once a user is cached,
     * page changes make no request.
     */
    private void ensureUserInfo() {
        UserEntity userEntity = CleanDataManager.getInstance().getUserEntity();
        if (userEntity == null) {
            refreshUserInfo();
        }
    }


    /**
     * On success, a non-null user is saved as JSON under "user_info" in PrefsHelper, then stored
     * in CleanDataManager, then announced with RefreshUserInfoEvent so subscribers read the new
     * data. A null result or an error leaves the stored user as it was; both paths clear the
     * in-flight flag.
     */
    private void refreshUserInfo() {
        if (isRefreshingUserInfo) {
            return;
        }
        isRefreshingUserInfo = true;
        HomeApi.loadPopularList(this,
                new HttpCallback<UserEntity>(this) {
                    @Override
                    protected void onSuccess(UserEntity userEntity) {
                        isRefreshingUserInfo = false;
                        if (userEntity != null) {
                            PrefsHelper.getInstance().putString("user_info", JsonUtils.toJsonString(userEntity));
                            CleanDataManager.getInstance().setUserEntity(userEntity);
                            EventBus.getDefault().post(new RefreshUserInfoEvent());
                        }
                    }

                    @Override
                    protected void onError(BN_Exception exception) {
                        isRefreshingUserInfo = false;
                    }
                },
                false,
                lifecycleSubject);
    }

    /**
     * Changes the page first, then restyles the tabs: the chosen tab gets color_fe4660 and
     * isSelected true, the others color_black_65 and false. A value outside 0..2 is clamped to a
     * valid page by ViewPager, but no case here matches it, so the tab styles keep their old
     * state.
     */
    public void selectTab(int tab) {
        mainVp.setCurrentItem(tab);
        switch (tab) {
            case 0:
                tabHomeTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_fe4660));
                tabVipTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_black_65));
                tabMineTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_black_65));
                tabHomeTv.setSelected(true);
                tabVipTv.setSelected(false);
                tabMineTv.setSelected(false);
                break;
            case 1:
                tabHomeTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_black_65));
                tabVipTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_fe4660));
                tabMineTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_black_65));
                tabHomeTv.setSelected(false);
                tabVipTv.setSelected(true);
                tabMineTv.setSelected(false);
                break;
            case 2:
                tabHomeTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_black_65));
                tabVipTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_black_65));
                tabMineTv.setTextColor(ContextCompat.getColor(AC_Main.this, R.color.color_fe4660));
                tabHomeTv.setSelected(false);
                tabVipTv.setSelected(false);
                tabMineTv.setSelected(true);
                break;
        }
    }

    /**
     * Detaches the cached root view from this activity's window so a later onCreate can attach it
     * again. Failures are only printed so that super.onDestroy and the unbind still run.
     */
    @Override
    protected void onDestroy() {
        try {
            View mainCacheView = MainApplication.getInstance().getMainCacheView();
            if (mainCacheView != null) {
                ViewGroup parent = (ViewGroup) mainCacheView.getParent();
                if (parent != null) {
                    parent.removeView(mainCacheView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Token and network events: TASKID_NETWORK_INVALIDE shows a server_error toast, with the
     * event's error description appended only when a network is available. TASKID_TOKEN_LESS
     * clears the stored user and relaunches this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_TokenLogic action) {
        if (action.taskId == ET_TokenLogic.TASKID_TOKEN_INVALIDE) {
        } else if (action.taskId == ET_TokenLogic.TASKID_NETWORK_INVALIDE) {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(App.getContext(), App.getContext().getResources().getString(R.string.server_error) + action.getErrorDesc());
                } else {
                    ToastUtil.show(App.getContext(), App.getContext().getResources().getString(R.string.server_error));
                }
        } else if (action.taskId == ET_TokenLogic.TASKID_TOKEN_LESS) {
                // isLogin must be read before clearAll below wipes the USER_INFO prefs, or it
                // would always read false.
                boolean isLogin = new SharedPrefsHelper(AC_Main.this, "USER_INFO").getBoolean("isLogin", false);
                if (!isLogin) {
                    MainApplication.getInstance().setLoginCreate(false);
                }
                new SharedPrefsHelper(this, "USER_INFO").clearAll();

                Intent intent = new Intent(AC_Main.this, AC_Main.class);
                // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing AC_Main and
                // delivers this intent to it through onNewIntent, instead of creating a second
                // instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(BACK_TO_HOME_EXTRA, true);
                intent.putExtra("needLogin", true);
                startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the new extras, not the ones from
        // launch.
        setIntent(intent);
        handleIntentExtras(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; the in-flight flag turns
        // calls made while a request is pending into no-ops.
        refreshUserInfo();
    }

    public void onTabsChanged() {

    }

    /**
     * Lets other classes reach the tag label on the VIP tab.
     */
    public TextView getTabVipTagTv() {
        return tab_vip_tag_tv;
    }

    /**
     * Tab-switch events go through setCurrentItem, so the page listener then updates the tab
     * styles and status bar. The null checks cover events delivered before the views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AC_Main_SpecialLogic action) {
        if (action.taskId == ET_AC_Main_SpecialLogic.TASKID_CHECK_PRIVATE_DIALOG) {
        } else if (action.taskId == ET_AC_Main_SpecialLogic.TASKID_SWITCH_VIP_TAB) {
        } else if (action.taskId == ET_AC_Main_SpecialLogic.TASKID_SWITCH_VIP_TAB_NO_AD) {
                if (mainVp != null) {
                    mainVp.setCurrentItem(1);
                }
        } else if (action.taskId == ET_AC_Main_SpecialLogic.TASKID_SWITCH_VIP_TAB_BUY) {

        } else if (action.taskId == ET_AC_Main_SpecialLogic.TASKID_SWITCH_HOME_TAB) {
                if (mainVp != null) {
                    mainVp.setCurrentItem(0);
                }
        } else if (action.taskId == ET_AC_Main_SpecialLogic.TASKID_SHOW_HOT_LAUNCHER_AD) {
                LogUtil.log("展示热启动【插屏or全屏】");
                // The hot-launch ad is skipped when the isVip flag in USER_INFO prefs is true;
                // when the key is missing it counts as false, so the ad is shown.
                SharedPrefsHelper helper = new SharedPrefsHelper(App.getContext(), "USER_INFO");
                boolean isVip = helper.getBoolean("isVip", false);
                if (isVip) return;
                AdManager.showHotLaunchAd(this, 273);
        }
    }

    /**
     * Holds the dialog created by the latest showExitDialog call; both button listeners dismiss
     * this field's current value.
     */
    CustomDialog exitDialog;

    private void initExitAd(RelativeLayout rlAd,RelativeLayout adRoot,TextView tv_title){


    }

    private void initExtraViews() {

    }

    /**
     * Builds a fresh exit dialog on each call. It cannot be cancelled by touching outside or by
     * back, so only tv_sure and tv_cancel close it. Failures while creating or showing it are
     * printed, and the listeners are still attached afterwards.
     */
    private void showExitDialog() {

        View viewByStyle = LayoutInflater.from(this).inflate(R.layout.dialog_exit_hint, null);
        TextView tv_title = (TextView) viewByStyle.findViewById(R.id.tv_title);
        RelativeLayout rl_ad_root = (RelativeLayout) viewByStyle.findViewById(R.id.rl_ad_root);
        RelativeLayout rl_ad = (RelativeLayout) viewByStyle.findViewById(R.id.rl_ad);
        TextView tv_sure = (TextView) viewByStyle.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) viewByStyle.findViewById(R.id.tv_cancel);

        try {
            exitDialog = DialogFactory.getInstance(this).createDialog(null, null, null, null,null, viewByStyle, null, null);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
            exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // tv_sure only dismisses the dialog and leaves the app running.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_cancel dismisses the dialog, sets guideTransparent1 in the "sugarBean" prefs,
                // logs quit_app_2, cancels all of the app's notifications, sets the wall-detail
                // volume flag and then exits through ActivityMgr. The prefs write and notification
                // cancel run before exitApp.
                exitDialog.dismiss();
                SharedPrefsHelper mPreferenceUtil = new SharedPrefsHelper(App.getContext(), "sugarBean");
                mPreferenceUtil.put(AppConstants.guideTransparent1, true);
                AnalyticsEvents.onEvent(App.getContext(), "quit_app_2");
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                MainApplication.getInstance().setWalldetailVolOpen(true);
                ActivityMgr.getInstance().exitApp(true);
            }
        });
        initExitAd(rl_ad,rl_ad_root,tv_title);
    }

    /**
     * super.onBackPressed is never called, so back always opens the exit dialog and never finishes
     * the activity directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

}
