/*
 * Builds the shared page frame for fragments: a layout with a custom header bar, a content
 * container and prepared no-data and no-network panels, into which subclasses insert their own
 * view with addChildView. The lifecycle callbacks push a matching event into mLifeCycleEvents
 * before delegating to the superclass. When needEventBus is set, onCreateView registers with the
 * default EventBus and onDestroyView undoes that. onCreate must run before onCreateView, because
 * getUserInfo reads appSharedPreferences, which onCreate creates. Login details are copied from
 * shared preferences into static fields, so every instance sees the values from the most recent
 * view creation.
 */
package com.common.android.library_common.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.android.library_common.R;
import com.common.android.library_common.fragment.head.HeadViewRelativeLayout;
import com.common.android.library_common.http.LifecycleEvent;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.FG_Base;

import org.greenrobot.eventbus.EventBus;

import rx.subjects.PublishSubject;

/**
 * Header clicks arrive through HeadViewEventListener. Every handler below is empty except
 * onBackEvent, so a page has to override the ones its header shows.
 */
public class FG_BtCommonBase extends FG_Base implements HeadViewRelativeLayout.HeadViewEventListener {


    /**
     * Preferences file "location_info", opened in onCreate; this class itself never reads it.
     */
    protected SharedPrefsHelper sp_location;
    /**
     * Set by either bindView overload and released in onDestroyView. Binding twice keeps only the
     * latest Unbinder.
     */
    protected Unbinder mUnbinder;
    protected LinearLayout ll_no_data;
    protected LinearLayout ll_no_network;
    protected LinearLayout ll_content;
    protected LinearLayout ll_root;
    protected TextView tv_no_data;
    protected TextView tv_no_network;
    protected ImageView iv_no_data;
    protected ImageView iv_no_network;
    /**
     * The inflated frame returned by onCreateView and addChildView; the panel and header fields
     * below are all looked up inside it.
     */
    private LinearLayout parentView;
    protected HeadViewRelativeLayout mHeadViewRelativeLayout;
    /**
     * Read only in onCreateView and onDestroyView, so setNeedEventBus must be called before the
     * view is created to have any effect.
     */
    private boolean needEventBus;
    /**
     * Static login snapshot filled by getUserInfo, shared by all instances and overwritten
     * whenever any of them creates its view. Strings default to empty and flags to false when a
     * preference is missing.
     */
    public static String PASSPORTID;
    public static String MOBILE;
    public static String NICKNAME;
    public static String TOKEN;
    public static String USER_IMG;
    public static String ACCOUNT_NAME;
    public static boolean ISLOGIN;
    public static boolean ISVIP;
    /**
     * Taken from the "nid" argument; a non-empty value makes onCreateView call pushClickLog.
     */
    protected String nid;
    protected String title;
    protected SharedPrefsHelper userSharedPreferences;
    protected SharedPrefsHelper appSharedPreferences;
    /**
     * Each lifecycle callback below emits its event here before calling super. DESTROY is emitted
     * from onDestroyView, not onDestroy.
     */
    protected PublishSubject<LifecycleEvent> mLifeCycleEvents = PublishSubject.create();

    /**
     * @param nid 日志id
     */
    public static Bundle createBundle(String nid) {
        // Only "nid" is stored; onCreateView also reads "title", which falls back to "" when it is
        // absent.
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        return bundle;
    }

    protected boolean canClick() {
        return ClickUtil.isValidClick();
    }

    protected void pushClickLog(String nid) {
        // The nid is not passed on; only selfApp is called, and its result is discarded.
        selfApp();
    }


    protected View bindView(View view, ViewGroup container) {
        // Binds this fragment's annotated fields to a view the caller has already inflated;
        // container is not used.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    protected View bindView(int layoutRid, ViewGroup container) {

        // attachToRoot is false, so the caller adds the returned view itself, usually through
        // addChildView.
        View parentView = LayoutInflater.from(getActivity()).inflate(layoutRid, container, false);
        mUnbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    /**
     * Puts childView into the frame's content area and sets the header title. It needs the base
     * onCreateView to have run first, and it returns the whole frame so that a subclass's
     * onCreateView can return it.
     */
    protected View addChildView(View childView, String title) {
        ll_content.addView(childView);
        mHeadViewRelativeLayout.setTitle(title);

        return parentView;
    }

    /**
     * 初始化无网络视图
     *
     * @param iconId 图片
     */
    protected void initNoNetworkView(int iconId, int textId) {
        iv_no_network.setImageResource(iconId);
        tv_no_network.setText(getResources().getString(textId));
    }

    /**
     * 初始化无数据视图
     *
     * @param iconId 图片
     * @param textId 若传0, textView不显示
     */
    protected void initNoDataView(int iconId, int textId) {
        iv_no_data.setImageResource(iconId);
        // Passing 0 as textId hides the label instead of looking up a resource.
        if (textId != 0) {
            tv_no_data.setText(getResources().getString(textId));
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
    }

    public void getUserInfo() {
        // Reopened on each call. ACCOUNT_NAME comes instead from the "sugarBean" file that
        // onCreate opens, so this method must not run before onCreate.
        userSharedPreferences = new SharedPrefsHelper(getActivity(), "USER_INFO");
        ISLOGIN = userSharedPreferences.getBoolean("isLogin", false);
        TOKEN = userSharedPreferences.getString("S_USER_TOKEN", "");
        PASSPORTID = userSharedPreferences.getString("S_USER_PASSPORTID", "");
        MOBILE = userSharedPreferences.getString("mobile", "");
        NICKNAME = userSharedPreferences.getString("nickname", "");
        USER_IMG = userSharedPreferences.getString("USER_IMG", "");
        ACCOUNT_NAME = appSharedPreferences.getString("LOGIN_ACCOUNT", "");
        ISVIP = userSharedPreferences.getBoolean("isVip", false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mLifeCycleEvents.onNext(LifecycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        sp_location = new SharedPrefsHelper(getActivity(), "location_info");
        appSharedPreferences = new SharedPrefsHelper(getActivity(), "sugarBean");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needEventBus) {
            // EventBus throws when an already-registered subscriber registers again, so any
            // earlier registration is removed first.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        }

        // Refreshes the static login fields each time a view is built, so a page opened after
        // login sees the new token.
        getUserInfo();
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching; subclass content goes into ll_content through addChildView,
        // not into container.
        parentView = (LinearLayout) inflater.inflate(R.layout.fg_sugarbean_base_common, container, false);
        mHeadViewRelativeLayout = (HeadViewRelativeLayout) parentView.findViewById(R.id.custom_head_view);
        mHeadViewRelativeLayout.setHeadViewEvent(this);
        mHeadViewRelativeLayout.setMoreItemVisible(View.GONE);
        mHeadViewRelativeLayout.initHeadView();
        mHeadViewRelativeLayout.getTitleTv().setTextColor(getResources().getColor(R.color.color_01));
        mHeadViewRelativeLayout.setBgColor(R.color.color_05);
        mHeadViewRelativeLayout.setBottomLineView(View.GONE);
        ll_no_network = (LinearLayout) parentView.findViewById(R.id.ll_no_network);
        ll_content = (LinearLayout) parentView.findViewById(R.id.ll_content);
        ll_no_data = (LinearLayout) parentView.findViewById(R.id.ll_no_data);

        iv_no_data = (ImageView) parentView.findViewById(R.id.iv_no_data);
        iv_no_network = (ImageView) parentView.findViewById(R.id.iv_no_network);

        tv_no_data = (TextView) parentView.findViewById(R.id.tv_no_data);
        tv_no_network = (TextView) parentView.findViewById(R.id.tv_no_network);
        ll_root = (LinearLayout) parentView.findViewById(R.id.ll_root);

        // Tapping the no-network panel calls setNoWorkListener, which is empty here, so any retry
        // belongs in a subclass.
        ll_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNoWorkListener();
            }
        });
        Bundle bundle = getArguments();
        if (null != bundle) {
            nid = bundle.getString("nid");
            title = bundle.getString("title", "");
        }

        // pushClickLog runs only when a non-empty nid was passed, for example through
        // createBundle.
        if (!TextUtils.isEmpty(nid)) {


            pushClickLog(nid);
        }

        return parentView;
    }


    protected boolean selfApp() {

        return true;
    }

    protected void setNoWorkListener() {

    }

    protected void showNoNetworkUI() {
        // The panel appears only when no network is available. Nothing here hides it again, so
        // callers use hideNoNetworkUI once a load succeeds.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            setNoNetworkUI(R.drawable.icon_no_network, R.string.no_network_hint_2);
        }
    }

    protected void hideNoNetworkUI() {
        ll_no_network.setVisibility(View.GONE);
    }

    private void setNoNetworkUI(int imageId, int textId) {
        ll_no_network.setVisibility(View.VISIBLE);
        iv_no_network.setImageResource(imageId);
        tv_no_network.setText(textId);
    }

    //设置HeadView
    protected void setHeadViewVisable(int visibility) {
        if (mHeadViewRelativeLayout != null) {
            mHeadViewRelativeLayout.setVisibility(visibility);
        }
    }

    protected void hideActionBar() {
        try {
            // A host that is not an AppCompatActivity throws ClassCastException here; the
            // exception is caught and printed, and the action bar is left as it is.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null && activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().hide();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(11)
    protected void dynamicCreateMenu() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Asks the host to rebuild its options menu, which runs its menu creation callbacks again.
        activity.invalidateOptionsMenu();
    }


    @Override
    public void onImageEvent() {

    }

    @Override
    public void onCenterEvent() {

    }

    @Override
    public void onMoreBtnEvent() {

    }

    @Override
    public void onAvatorEvent() {

    }

    @Override
    public void onMessageForward(int type) {

    }

    @Override
    public void onScannerEvent() {

    }

    @Override
    public void onBackEvent() {
        finishActivity();
    }

    @Override
    public void onSearchEvent() {


    }


    @Override
    public void onCustomTextEvent() {

    }

    @Override
    public void onShoppingCartEvent() {

    }

    @Override
    public void onTab2() {

    }

    @Override
    public void onTab1() {

    }

    @Override
    public void onStop() {
        mLifeCycleEvents.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onStart() {
        mLifeCycleEvents.onNext(LifecycleEvent.START);
        super.onStart();
    }

    @Override
    public void onResume() {
        mLifeCycleEvents.onNext(LifecycleEvent.RESUME);
        super.onResume();
    }

    @Override
    public void onPause() {
        mLifeCycleEvents.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroyView() {
        mLifeCycleEvents.onNext(LifecycleEvent.DESTROY);
        super.onDestroyView();

        // ButterKnife's unbind resets the bound view fields to null, so code that runs later must
        // check them, as stopRefreshing in FG_RefreshListview does.
        if (null != mUnbinder)
            mUnbinder.unbind();
        // Matches the registration made in onCreateView.
        if (needEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    protected float getDensityDpi() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // DisplayMetrics.density is dpi divided by 160, for example 3.0 on a 480-dpi screen;
        // dividing by bullShit (1.0f) leaves the value unchanged.
        float density = dm.density;
        float bullShit = 1.0f;

        return density / bullShit;
    }

    public void toast(String msg) {
        ToastUtil.showToast(getActivity(), msg);

    }

    public void toast(int msgResId) {
        ToastUtil.showToast(getActivity(), msgResId);

    }

    public void toLogin() {

    }

    public void forwardToLoginPage() {
        toLogin();
    }

    protected void setMonSdkUsingReason(boolean isLogin) {
        // Only logs which case applies; no other state is set.
        if (isLogin)
            LogUtil.error("dj", "mon sdk set usingreason complete");
        else
            LogUtil.error("dj", "mon sdk set usingreason null");

    }

    public void setGo(Context conText, String in) {
        // "in" uses the zoom animations, "out" the back animations and "noAnimation" turns the
        // transition off; any other value keeps the default. conText must be an Activity for the
        // cast.
        if ("in".equals(in)) {
            ((Activity) conText).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else if ("out".equals(in)) {
            ((Activity) conText).overridePendingTransition(R.anim.backin, R.anim.backout);
        } else if ("noAnimation".equals(in)) {
            ((Activity) conText).overridePendingTransition(0, 0);
        }
    }

    public void setNeedEventBus(boolean needEventBus) {
        this.needEventBus = needEventBus;
    }
}
