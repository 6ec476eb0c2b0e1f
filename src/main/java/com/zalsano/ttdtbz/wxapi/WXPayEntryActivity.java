/*
 * Shows the outcome of a WeChat Pay attempt. onResp reads the user, channel and order id packed
 * into the response's extData, then branches on errCode: cancel and failure show a toast, post an
 * ET_PaySpecailLogic event and close, while client-side success starts polling the server for the
 * order status. Polling runs through queryHandler, which calls queryOrderStatus every
 * QUERY_INTERVAL_MS; each call schedules the next one before it sends its request. The loop ends
 * when the order is paid (status 2), cancelled (status 3) or the retry limit is passed. The
 * activity is registered on EventBus from onCreate to onDestroy, so a refresh-user-data event also
 * closes it.
 */
package com.zalsano.ttdtbz.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.bean.pay.BN_OrderStatus;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.NumberUtils;
import com.qb.report.QBReporter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 微信支付结果回调页面
 */
public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Value of Message.what that queryHandler treats as "poll again"; also used to remove the
     * pending poll.
     */
    protected static final int MSG_QUERY_ORDER = 0x44;    //查询订单状态 消息
    /**
     * retryCount is incremented before each request and a stop needs retryCount > 10, so up to 11
     * queries are sent: the 11th response (count 11) is the first to end polling.
     */
    protected static final int MAX_RETRY_COUNT = 10;     //最多查询次数
    /**
     * Delay in ms between scheduling a poll and its run, so 11 queries span roughly 30 s.
     */
    protected static final int QUERY_INTERVAL_MS = 3000;    //查询订单状态 间隔

    private IWXAPI wxApi;
    protected RelativeLayout rootLayout;    //根布局
    protected FrameLayout loadingContainer; //tvLoad 根布局
    protected ImageView loadingIcon;
    protected TextView loadingText;
    private GifDrawable loadingDrawable;    //loading 帧动画图
    /**
     * orderId, userId and channel are set only in onResp, and only when extData splits into
     * exactly three parts; otherwise they keep their earlier values, which start as null.
     */
    private String orderId;
    /**
     * Read from the "PAY_FILE" preferences on each response and used only to pick the cancel
     * event.
     */
    private String fromPage;
    private String userId;
    private String channel;
    /**
     * Only incremented, in queryOrderStatus; it starts at 0 for each activity instance.
     */
    protected int retryCount;   //访问订单状态次数 大于最大次数，停止访问

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Registration is needed for onHomeSpecialEvent; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        wxApi = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, "");
        // If the SDK calls onResp during handleIntent, onResp runs before the view fields below
        // are set, so onResp must not touch them.
        wxApi.handleIntent(getIntent(), this);

        rootLayout = findViewById(R.id.rl_root);
        loadingContainer = findViewById(R.id.ll_frame);
        loadingIcon = findViewById(R.id.iv_rotate);
        loadingText = findViewById(R.id.tv_load);

        loadingContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Tapping anywhere on the root layout closes the page through onClick.
        rootLayout.setOnClickListener(this);
        loadingText.setText("支付检查中....");

        // If the GIF cannot be read, the IOException is only printed and the icon keeps whatever
        // the layout gives it.
        try {
            loadingDrawable = new GifDrawable(getResources(), R.drawable.load);
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.setImageDrawable(loadingDrawable);
            loadingDrawable.setSpeed(0.8f);
            loadingDrawable.setLoopCount(1800);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so queryOrderStatus is not run again after the activity is
        // destroyed.
        queryHandler.removeMessages(MSG_QUERY_ORDER);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before the SDK parses it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.print(TAG, "onPayFinish,errCode = " + resp.errCode + "," + resp.errStr + "," + resp.transaction + "," + resp.openId);
        // Defaults to the empty string, which matches neither "vip" nor "wallpaper" in the cancel
        // branch.
        fromPage = new SharedPrefsHelper(this, "PAY_FILE").getString("FROM_PAGE", "");
        Bundle mBundle = new Bundle();
        // extData is only reachable through the bundle form of the response. For example,
        // "u1#_#c2#_#o3" gives userId "u1", channel "c2" and orderId "o3", while "a#_#b" has two
        // parts and changes nothing.
        resp.toBundle(mBundle);
        String extData = mBundle.getString("_wxapi_payresp_extdata");
        if (extData.contains("#_#")) {
            String[] values = extData.split("#_#");
            if (values.length == 3) {
                userId = values[0];
                channel = values[1];
                orderId = values[2];
            }
        }

        // A client-side OK does not prove payment, so the server order status is polled before
        // anything is reported.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {//  支付成功
            LoadingDialogUtil.showLoading(this, "支付检查中...", false);
            queryOrderStatus();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
            // runOnUiThread lets the toast and finish run on the main thread even if this callback
            // does not.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WXPayEntryActivity.this, getResources().getString(R.string.note_weixin_api_version_not_support), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//用户取消
            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.pay_cancel));
            // Only "vip" and "wallpaper" post a cancel event; any other fromPage just shows the
            // toast and closes.
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals("vip")) {
                    EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WEIXIN_PAY_CANCEL));
                } else if (fromPage.equals("wallpaper")) {
                    EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WALLPAPER_WEIXIN_PAY_CANCEL));
                }
            }
            finish();
        } else {
            // Every errCode other than OK, unsupported and user cancel ends up here.
            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.pay_fail));
            //微信支付失败
            EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WEIXIN_PAY_FAIL));
            finish();
        }
    }

    /**
     * Runs on the main thread; a refresh-user-data event closes the page even while polling is
     * still running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSpecialEvent(ET_HomeSpecialLogic event) {
        if (event.taskId == ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA) {
                finish();
        }
    }

    /**
     * 查询订单状态
     */
    protected void queryOrderStatus() {
        // The next poll is queued before the request goes out, so polling continues whether or not
        // this response arrives; only the terminal branches below remove it.
        retryCount++;
        queryHandler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, QUERY_INTERVAL_MS);
        HomeApi.queryOrderStatus(this, orderId, new HttpCallback<BN_OrderStatus>(this, true) {
            @Override
            protected void onSuccess(BN_OrderStatus bn_orderStatus) {
                // A paid order reports the purchase with the passport id from the "USER_INFO"
                // preferences plus the ids parsed from extData.
                if (bn_orderStatus.getStatus() == 2) {   //支付完成
                    AnalyticsEvents.reportPaySuccess(new SharedPrefsHelper(App.getContext(), "USER_INFO").getString("S_USER_PASSPORTID", ""), orderId, userId, channel);
                    AnalyticsEvents.onEvent("wechat_pay_successful_2");

                    LoadingDialogUtil.dismissLoadingDialog();
                    // Product 1 posts the VIP event and 2 posts the wallpaper event; any other
                    // value posts nothing but is still reported and closes the page.
                    if (bn_orderStatus.getOrderProduct() == 1) {    //vip产品
                        EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WEIXIN_PAY, orderId));
                    } else if (bn_orderStatus.getOrderProduct() == 2) { //壁纸 产品
                        EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WEIXIN_PAY_WALLPAPER, orderId));
                    }

                    //激活上报
                    String price = String.valueOf(bn_orderStatus.getPayPrice());

                    // The formatted price is parsed and rounded up to a whole number, so "9.90"
                    // gives 10.
                    int payPrice = (int) Math.ceil(Double.parseDouble(NumberUtils.formatStringRoundDown(price, 2)));
                    QBReporter.onActivePay(payPrice);

                    queryHandler.removeMessages(MSG_QUERY_ORDER);
                    finish();
                } else if (bn_orderStatus.getStatus() == 3) {//支付取消
                    LoadingDialogUtil.dismissLoadingDialog();
                    queryHandler.removeMessages(MSG_QUERY_ORDER);
                    ToastUtil.showToast(App.getContext(), "支付已取消，如有问题，请联系管理员！");
                    finish();
                } else {
                    // Any other status leaves the queued poll in place, so checking continues
                    // until the count passes MAX_RETRY_COUNT.
                    if (retryCount > MAX_RETRY_COUNT) {
                        LoadingDialogUtil.dismissLoadingDialog();
                        queryHandler.removeMessages(MSG_QUERY_ORDER);
                        ToastUtil.showToast(App.getContext(), "如支付遇到问题，请联系管理员！");
                        finish();
                    }
                }
            }

            @Override
            protected void onError(BN_Exception exception) {
                // The scheduled poll is left in place until the retry limit is passed, so the
                // next query still runs after an error.
                ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
                if (retryCount > MAX_RETRY_COUNT) {
                    LoadingDialogUtil.dismissLoadingDialog();
                    queryHandler.removeMessages(MSG_QUERY_ORDER);
                    ToastUtil.showToast(App.getContext(), "如支付遇到问题，请联系管理员！");
                    finish();
                }
            }
        }, false, null);
    }

    protected void showPaySuccess() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingIcon.setImageResource(R.drawable.icon_download_complete);
        loadingText.setText(getResources().getString(R.string.pay_complete));
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    }

    /**
     * 查询订单状态handle
     */
    protected Handler queryHandler = new Handler() {
        // The handler is created when the field is initialised, on the main thread, so polls run
        // there; each MSG_QUERY_ORDER calls queryOrderStatus, which queues the next message and so
        // forms the loop.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_QUERY_ORDER) {
                queryOrderStatus();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing here leaves any queued poll to be removed in onDestroy.
            case R.id.rl_root:
                finish();
                break;
        }
    }
}
