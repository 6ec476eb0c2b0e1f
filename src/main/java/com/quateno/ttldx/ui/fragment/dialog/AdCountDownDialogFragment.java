/*
 * Shows a full-screen dialog that unlocks a function either by watching a reward ad or by paying
 * for a buy item. onCreate registers with EventBus, and onDismiss unregisters and stops the
 * polling handler. onCreateDialog builds the views from cached config, and onActivityCreated reads
 * the arguments afterwards. Tapping unlock shows the cached reward ad or starts a one-second poll
 * for it. Outcomes go through finishAd, which posts OnAdCountDownFinishEvent and dismisses;
 * payment or user-data refresh events arriving over EventBus close the dialog the same way.
 */
package com.quateno.ttldx.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.fragment.utils.PriceFormatUtils;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.google.gson.Gson;
import com.quateno.activity.FG_DialogBase;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.bean.pay.BN_BuyItem;
import com.quateno.bean.pay.BN_PayInfo;
import com.quateno.bean.pay.hm.HM_PrePay;
import com.quateno.payold.PayManager;
import com.quateno.payold.PayType;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.ttldx.event.OnAdCountDownFinishEvent;
import com.quateno.utils.AnalyticsEvents;
import com.qb.adsdk.callback.AdRewarResponse;
import drawable.DrawableUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdCountDownDialogFragment extends FG_DialogBase {
    public static final String TAG = "AdCountDownDialogFragment";

    private static final String ARG_AD_POSITION = "arg_ad_position";
    private static final String ARG_PAGE_TASK_ID = "PAGE_TASK_ID";
    private static final String ARG_FUN_TYPE = "ARG_FUN_TYPE";

    /**
     * Selects which reward ad code is polled and removed: FUN_TYPE_DEFAULT uses
     * rewardAdCodeDefault, and any other value uses rewardAdCodeOther.
     */
    public static final int FUN_TYPE_DEFAULT = 2;
    public static final int FUN_TYPE_OTHER = 1;

    protected static final int MSG_COUNT_DOWN = 137;
    protected static final int COUNT_DOWN_DELAY_MS = 1000;
    /**
     *  等待激励广告加载的最大次数
     */
    protected static final int MAX_COUNT_DOWN_TICKS = 10;

    protected int funType;
    protected boolean dynamic;
    protected String cateType;

    protected AdRewarResponse adResponse;

    /**
     * Counts polls of the ad cache. Nothing in this class resets it, so a later tap continues from
     * the earlier count.
     */
    protected int tickCount;

    protected int adPosition = 0;
    protected int taskId = 0;
    protected boolean closeable = true;
    private TextView vipView;


    SharedPrefsHelper sugarBeanPrefs;
    BN_BuyItem buyItem;
    /**
     * Number of unlocks shown to the user. It stays 5 unless the ad config supplies a parsable
     * value.
     */
    int lockTotalCount = 5;

    /**
     * Requests a prepay order for one unit of buyItem. On success it hands PayManager, with the
     * WEIXIN type, three things: the returned pay data as JSON, a name#_#price label and the order
     * number. It does nothing while buyItem is still unset, and server errors appear as a toast.
     * Nothing here closes the dialog; that happens in the ET_PaySpecailLogic handler.
     */
    private void payWithWeixin() {
        if (buyItem == null) {
            return;
        }
        HM_PrePay param = new HM_PrePay();
        param.setCount(1);
        param.setPrice(buyItem.getPrice());
        param.setProductItemId(buyItem.getId());
        HomeApi.submitPrePay(getActivity(), param, new HttpCallback<BN_PayInfo>(getActivity()) {
            @Override
            protected void onSuccess(BN_PayInfo payInfo) {
                PayManager payPayManager = new PayManager(AdCountDownDialogFragment.this.getActivity(), PayType.WEIXIN);
                String valueInfo = buyItem.getName() + "#_#" + buyItem.getPrice();
                payPayManager.pay(new Gson().toJson(payInfo.getPayData()), valueInfo, payInfo.getOrderNo());
            }

            @Override
            protected void onError(BN_Exception e) {
                ToastUtil.show(App.getContext(), e.getErrorDesc());
            }

        }, false, null);

    }

    /**
     * Logs the click with its source label for analytics, then starts payment.
     */
    private void onPayClicked(View v) {
        AnalyticsEvents.onEventWithSource("pay_for_the_entrance_click", AppConstants.unlockDialogLabel);
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(App.getContext(), "USER_INFO");
        boolean isLogin = sharedPrefsHelper.getBoolean("isLogin", false);
        payWithWeixin();

    }

    /**
     * Builds a transparent full-screen window and fills the counts from preferences and the cached
     * ad config. It then takes the buy item from cache or network and wires the buttons. This runs
     * before onActivityCreated, so funType, adPosition and taskId still hold their field defaults
     * here.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // From Android P on, the window may also extend into the display cutout area on the
            // short edges.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(wlp);
        }
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_dialog_ad_count_down, null);
        sugarBeanPrefs = new SharedPrefsHelper(App.getContext(), "sugarBean");
        // Today's count of shown reward ads, as incremented in onAdShow; it is 0 when never
        // stored.
        int rewardCount = sugarBeanPrefs.getInt(AppConstants.rewardCountDaily, 0);
        SharedPrefsHelper adSharedPrefsAlt = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        Gson gson = new Gson();
        String adConfig = adSharedPrefsAlt.getString(AppConstants.adFileContent, "");
        // Any failure here, such as malformed JSON, a null config or a non-numeric n, is caught
        // and leaves lockTotalCount at 5.
        try {
            if (!TextUtils.isEmpty(adConfig)) {
                BN_AdConfig configs = gson.fromJson(adConfig, BN_AdConfig.class);
                BN_AdConfig.ParamsBean params = configs.getParams();
                if (params != null) {
                    BN_AdConfig.ParamsBean.F2Bean f4 = params.getF4();
                    if (f4 != null) {
                        lockTotalCount = Integer.parseInt(f4.getN());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView closeView = contentView.findViewById(R.id.iv_close);
        TextView lockTotalCountView = contentView.findViewById(R.id.tv_lock_total_count);
        TextView lockCountView = contentView.findViewById(R.id.tv_unlock_count);
        TextView unlockCountBtn = contentView.findViewById(R.id.tv_unlock);
        vipView = contentView.findViewById(R.id.tv_vip);
        // unlock_title_4 is formatted with rewardCount and then lockTotalCount, for example 2 and
        // 5 after two ads with the default limit.
        lockTotalCountView.setText(getResources().getString(R.string.unlock_title_2, lockTotalCount));
        lockCountView.setText(getResources().getString(R.string.unlock_title_4, rewardCount, lockTotalCount));
        unlockCountBtn.setBackgroundDrawable(DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06), 0f, 22f));
        GradientDrawable iconDrawable = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_06), 1f, 22f);
        vipView.setBackgroundDrawable(iconDrawable);
        // loadBuyItem caches the first buy item as JSON under BUY_JSON, so later dialogs reuse it
        // without a network call.
        String buy = sugarBeanPrefs.getString("BUY_JSON", "");
        if (!TextUtils.isEmpty(buy)) {
            buyItem = gson.fromJson(buy, BN_BuyItem.class);
            vipView.setText(getResources().getString(R.string.unlock_title_5, PriceFormatUtils.formatPrice(buyItem.getPrice())));
            vipView.setVisibility(View.VISIBLE);
        } else {
            loadBuyItem();
        }

        closeView.setOnClickListener(this::onCloseClicked);
        unlockCountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no ad is cached yet, clearing pending ticks before scheduling a new one
                // keeps repeated taps from running several poll chains at once.
                if (adResponse == null) {
                    handler.removeMessages(MSG_COUNT_DOWN);
                    handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_DELAY_MS);
                } else {
                    showRewardAd();
                }
            }
        });
        vipView.setOnClickListener(this::onPayClicked);
        dialog.setContentView(contentView);
        // Outside touches do not cancel the dialog, and the key listener below consumes back-key
        // down events, so neither one closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        return dialog;
    }

    /**
     * Arguments are read in onActivityCreated. Dialogs created this way keep the defaults for task
     * id, cateType and dynamic.
     */
    public static AdCountDownDialogFragment newInstance(int adPosition, int funType) {
        Bundle args = new Bundle();
        AdCountDownDialogFragment fragment = new AdCountDownDialogFragment();

        args.putInt(ARG_AD_POSITION, adPosition);
        args.putInt(ARG_FUN_TYPE, funType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle keys must match those read in onActivityCreated, including the spelling dyamic.
     * The task id is copied into every OnAdCountDownFinishEvent this dialog posts.
     */
    public static AdCountDownDialogFragment newInstanceWithTask(int adPosition, int taskId, int funType, boolean dyamic, String cateType) {
        Bundle args = new Bundle();
        AdCountDownDialogFragment fragment = new AdCountDownDialogFragment();
        args.putInt(ARG_FUN_TYPE, funType);
        args.putInt(ARG_AD_POSITION, adPosition);
        args.putInt(ARG_PAGE_TASK_ID, taskId);
        args.putBoolean("dyamic", dyamic);
        args.putString("cateType", cateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments fall back to FUN_TYPE_DEFAULT, AD_POSITION_RECOMMEND and task 0, and
        // these values go into every event posted.
        Bundle bundle = getArguments();
        if (bundle != null) {
            funType = bundle.getInt(ARG_FUN_TYPE, FUN_TYPE_DEFAULT);
            adPosition = bundle.getInt(ARG_AD_POSITION, OnAdCountDownFinishEvent.AD_POSITION_RECOMMEND);
            taskId = getArguments().getInt(ARG_PAGE_TASK_ID, 0);
            cateType = getArguments().getString("cateType", "");
            dynamic = getArguments().getBoolean("dyamic", false);
        }
        // vipView already exists here because onCreateDialog ran before this callback.
        refreshVipView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDismiss. Both subscriber methods need this registration to
        // receive payment and user-data events.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops any pending poll so the handler cannot show an ad or post an event after the
        // dialog is gone.
        handler.removeMessages(MSG_COUNT_DOWN);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_PaySpecailLogic event) {
        // A completed WEIXIN payment clears all cached ads, updates the pay button and closes the
        // dialog with showSuccess false.
        if (event.taskId == ET_PaySpecailLogic.TASKID_WEIXIN_PAY) {
            CleanDataManager.getInstance().clearAds();
            refreshVipView();
            finishAd(false);
        }
    }

    /**
     * Hides the pay button for users whose USER_INFO preferences mark them as VIP, and shows it
     * otherwise.
     */
    private void refreshVipView(){
        SharedPrefsHelper SharedPrefsHelper = new SharedPrefsHelper(App.getContext(), "USER_INFO");
        boolean isVip = SharedPrefsHelper.getBoolean("isVip", false);
        if (isVip) {
            vipView.setVisibility(View.GONE);
        }else {
            vipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches buy items for the home position. The first item is cached as BUY_JSON and its
     * formatted price is shown on the pay button; an empty list or an error hides the button.
     */
    protected void loadBuyItem() {
        HomeApi.loadAdByPosition(getActivity(), "home", new HttpCallback<List<BN_BuyItem>>(getActivity()) {
            @Override
            protected void onSuccess(List<BN_BuyItem> mllBuyList) {
                if (mllBuyList != null && mllBuyList.size() > 0) {

                    vipView.setVisibility(View.VISIBLE);
                    buyItem = mllBuyList.get(0);
                    String json = new Gson().toJson(buyItem);
                    sugarBeanPrefs.put("BUY_JSON", json);
                    vipView.setText(vipView.getResources().getString(R.string.unlock_title_5, PriceFormatUtils.formatPrice(buyItem.getPrice())));
                    vipView.setVisibility(View.VISIBLE);
                }else {
                    vipView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(BN_Exception e) {
                vipView.setVisibility(View.GONE);
            }

        }, false, null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomeSpecialLogic event) {
        // A user-data refresh takes the same path as a payment: clear cached ads, refresh the pay
        // button and close without success.
        if (event.taskId == ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA) {
            CleanDataManager.getInstance().clearAds();
            refreshVipView();
            finishAd(false);
        }
    }


    /**
     * Polls the ad cache once per second. tickCount is raised before the check, so ticks 1 to 10
     * reschedule while no ad is found. Tick 11 is the last one: it shows the ad if one arrived, or
     * calls finishAd(false). Starting from a zero count, this gives up about 11 seconds after the
     * tap. An ad found on any tick is shown at once, and no further tick is scheduled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNT_DOWN) {
                tickCount++;
                // Each tick looks for the reward ad in the cache, under the code that showRewardAd
                // removes it from once shown.
                adResponse = (AdRewarResponse) CleanDataManager.getInstance().getAdResponse(
                        funType == FUN_TYPE_DEFAULT ? AppConstants.rewardAdCodeDefault : AppConstants.rewardAdCodeOther);
                if (tickCount > MAX_COUNT_DOWN_TICKS) {
                    //  等待次数用完：有广告就展示，否则结束
                    if (adResponse != null) {
                        showRewardAd();
                    }else {
                        finishAd(false);
                    }
                } else {
                    //  继续 tick
                    if (adResponse == null) {
                        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_DELAY_MS);
                    }else {
                        showRewardAd();
                    }

                }
            }
        }
    };

    /**
     * Shows the cached reward ad, and does nothing when none is cached. For a successful show the
     * host receives two events: one with adShow true from onAdShow, then one with showSuccess true
     * from onAdDismiss through finishAd.
     */
    protected void showRewardAd() {
        if (adResponse != null) {
            adResponse.show(getActivity(), new AdRewarResponse.AdRewardInteractionListener() {
                @Override
                public void onAdShow() {
                    int rewardCount = 0;
                    String adCode = AppConstants.rewardAdCodeDefault;
                    if (funType == AdCountDownDialogFragment.FUN_TYPE_DEFAULT) {
                        adCode = AppConstants.rewardAdCodeDefault;
                    }else {
                        adCode = AppConstants.rewardAdCodeOther;
                    }
                    // Removing the shown ad from the cache, under the same code the handler polls,
                    // keeps it from being shown twice.
                    CleanDataManager.getInstance().removeAdResponse(adCode);
                    SharedPrefsHelper rewardPrefs = new SharedPrefsHelper(App.getContext(), "sugarBean");
                    rewardCount = rewardPrefs.getInt(AppConstants.rewardCountDaily, 0);
                    // Raises today's count that onCreateDialog reads back, for example from 2 to
                    // 3.
                    rewardPrefs.put(AppConstants.rewardCountDaily, ++rewardCount);

                    OnAdCountDownFinishEvent event = new OnAdCountDownFinishEvent(adPosition);
                    event.taskId = taskId;
                    event.funType = funType;
                    event.adShow = true;
                    EventBus.getDefault().post(event);
                    // Posted while the ad is on screen; onAdDismiss later posts TASK_TOUCH_WINDOW.
                    EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    String adCode = AppConstants.rewardAdCodeDefault;
                    if (funType == AdCountDownDialogFragment.FUN_TYPE_DEFAULT) {
                        adCode = AppConstants.rewardAdCodeDefault;
                    }else {
                        adCode = AppConstants.rewardAdCodeOther;
                    }
                    // A failed show also drops the ad from the cache and closes the dialog with
                    // showSuccess false.
                    CleanDataManager.getInstance().removeAdResponse(adCode);
                    finishAd(false);
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdDismiss() {
                    //通知底层切换为触摸模式
                    EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));

                    // This is the only place where finishAd reports success.
                    finishAd(true);
                }

                @Override
                public void onReward() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onReward(boolean verify, int amount, String name) {

                }
            });
        }
    }

    /**
     * Posts the outcome with the position, task id and funType read from the arguments, then
     * dismisses. A failure to dismiss is printed and swallowed, so the callers in the ad and event
     * callbacks do not crash and the event is already posted.
     */
    public void finishAd(boolean success) {
        OnAdCountDownFinishEvent event = new OnAdCountDownFinishEvent(adPosition);
        event.taskId = taskId;
        event.funType = funType;
        event.showSuccess = success;
        EventBus.getDefault().post(event);

        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing here dismisses without posting OnAdCountDownFinishEvent, so the host gets no outcome
     * event for this path.
     */
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

}
