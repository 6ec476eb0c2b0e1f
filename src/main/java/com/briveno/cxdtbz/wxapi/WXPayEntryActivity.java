/*
 * Receives the WeChat Pay result for the app and confirms it with the server before showing
 * success. onCreate and onNewIntent hand the intent to the IWXAPI, which calls onResp. onResp
 * reads the user id, session token and order id from the response's extra data into fields that
 * later queries reuse. When the error code is zero it starts queryOrderStatus, which reschedules
 * itself through pollHandler every POLL_DELAY_MS until the server reports a final status or
 * pollCount passes MAX_POLL_COUNT. The cancel code and the generic failure path show a toast, post
 * a failure event on EventBus and close the activity.
 */
package com.briveno.cxdtbz.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.quateno.activity.my.FG_WeixinLogin;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.bean.pay.BN_OrderStatus;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import com.qb.adsdk.AdSdk;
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

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI wxApi;

    private String fromPage;
    /**
     * These three are set by onResp from the pay response's extra data. They stay null if that
     * data does not split into exactly three parts.
     */
    private String sessionToken;
    private String userId;
    private String orderId;

    protected RelativeLayout rootLayout;
    protected FrameLayout loadingLayout;
    protected ImageView rotateImage;
    protected TextView loadText;

    protected static final int MSG_QUERY_ORDER = 0x44;
    /**
     * Counts the query rounds started by queryOrderStatus. It is never reset, so the limit covers
     * the whole life of the activity.
     */
    protected int pollCount;

    /**
     * With the 3000 ms delay, a still-pending order is given up on the 11th round, about 30
     * seconds after the first query.
     */
    protected static final int MAX_POLL_COUNT = 10;
    protected static final int POLL_DELAY_MS = 3000;

    private GifDrawable loadingDrawable;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root) {
            SharedPrefsHelper spf = new SharedPrefsHelper(this, "USER_INFO");
            // When the user is not logged in, a tap on the root shows the WeChat login dialog with
            // need-pay arguments instead of closing the screen.
            if (!spf.getBoolean("isLogin", false)) {
                FG_WeixinLogin fragment = new FG_WeixinLogin();
                Bundle bundle = FG_WeixinLogin.buildNeedPayArguments(true);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), FG_WeixinLogin.class.getSimpleName());
            } else {
                finish();
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    protected Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each delayed MSG_QUERY_ORDER runs another round, and that round schedules the next
            // one.
            if (msg.what == MSG_QUERY_ORDER) {
                queryOrderStatus();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        // Registered here and unregistered in onDestroy, so onUserDataRefresh only gets events
        // while the activity exists.
        EventBus.getDefault().register(this);

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "");
        // Dispatches the launching intent to onReq or onResp.
        wxApi.handleIntent(getIntent(), this);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        loadingLayout = (FrameLayout) findViewById(R.id.ll_frame);
        rotateImage = (ImageView) findViewById(R.id.iv_rotate);
        loadText = (TextView) findViewById(R.id.tv_load);

        loadingLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        rootLayout.setOnClickListener(this);
        loadText.setText("支付检查中....");
        try {
            loadingDrawable = new GifDrawable(getResources(), R.drawable.load);
            rotateImage.setVisibility(View.VISIBLE);
            rotateImage.setImageDrawable(loadingDrawable);
            loadingDrawable.setSpeed((float) 0.8);
            // The GIF plays at 0.8 speed for 60 * 30 = 1800 loops. If loading the GIF throws,
            // rotateImage keeps the visibility and image set by the layout.
            loadingDrawable.setLoopCount(60 * 30);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any scheduled round so that queryOrderStatus does not run after the activity is
        // gone. The status-3 path, which only calls finish, relies on this.
        pollHandler.removeMessages(MSG_QUERY_ORDER);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest pay result.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.info(TAG, "onPayFinish,errCode = " + resp.errCode + "," + resp.errStr + "," + resp.transaction + "," + resp
                .openId);
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(WXPayEntryActivity.this, "PAY_FILE");
        fromPage = sharedPrefsHelper.getString("FROM_PAGE", "");
        Bundle bundle = new Bundle();
        // toBundle writes the response fields, including the extra data sent with the pay request,
        // under the SDK's own keys.
        resp.toBundle(bundle);
        String openApi = bundle.getString("_wxapi_payresp_extdata");
        // For example, "u1#_#tok#_#o9" gives userId u1, sessionToken tok and orderId o9. Any other
        // part count leaves the three fields as they were.
        if (openApi.contains("#_#")) {
            String[] data = openApi.split("#_#");
            if (data.length == 3) {
                userId = data[0];
                sessionToken = data[1];
                orderId = data[2];
            }
        }

        // Zero is success as reported by the client only, so the server is still asked for the
        // order status.
        if (resp.errCode == 0) {
            LoadingDialogUtil.showLoading(WXPayEntryActivity.this, "支付检查中...", false);
            queryOrderStatus();

        } else if (resp.errCode == -5) {
            // 微信版本过低时提示
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(WXPayEntryActivity.this, getResources().getString(R.string.note_weixin_api_version_not_support), Toast
                            .LENGTH_SHORT).show();
                    finish();
                }
            });
        } else if (resp.errCode == -2) {
            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.pay_cancel));
            EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WEIXIN_PAY_FAIL));
            finish();
        } else {
            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.pay_fail));
            EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WEIXIN_PAY_FAIL));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataRefresh(ET_HomeSpecialLogic event) {
        // Events with any other task id are ignored.
        if (event.taskId == ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA) {
            finish();
        }
    }

    protected void queryOrderStatus() {
        pollCount++;
        // The count is raised and the next round is scheduled before the request is sent, so
        // polling continues whether or not this response arrives. The first call from onResp sets
        // pollCount to 1.
        pollHandler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, POLL_DELAY_MS);

        HomeApi.queryOrderStatus(this, orderId, new HttpCallback<BN_OrderStatus>(this, true) {
            @Override
            protected void onSuccess(BN_OrderStatus data) {
                // Status 2 takes the success path. It records analytics, marks the ad SDK as paid,
                // shows the success view and posts the pay event with the order id.
                if (data.getStatus() == 2) {
                    SharedPrefsHelper helper = new SharedPrefsHelper(App.getContext(), "USER_INFO");
                    AnalyticsEvents.onPurchase(helper.getString("S_USER_PASSPORTID", ""), orderId, userId, sessionToken);
                    AnalyticsEvents.onEvent("wechat_pay_successful_2");
                    AdSdk.getInstance().setPaid(true);

                    LoadingDialogUtil.dismissLoadingDialog();
                    showPaySuccessView();
                    EventBus.getDefault().post(new ET_PaySpecailLogic(ET_PaySpecailLogic.TASKID_WEIXIN_PAY, orderId));
                    // Cancels the round that is already scheduled, so polling stops. The activity
                    // stays open and shows the success view.
                    pollHandler.removeMessages(MSG_QUERY_ORDER);
                } else if (data.getStatus() == 3) {
                    LoadingDialogUtil.dismissLoadingDialog();
                    ToastUtil.showToast(App.getContext(), "支付已取消，如有问题，请联系管理员！");
                    finish();
                } else {
                    // Any other status means the order is still pending. For example, the 11th
                    // round makes pollCount 11, which is greater than 10, so polling stops and the
                    // activity closes.
                    if (pollCount > MAX_POLL_COUNT) {
                        LoadingDialogUtil.dismissLoadingDialog();
                        pollHandler.removeMessages(MSG_QUERY_ORDER);
                        ToastUtil.showToast(App.getContext(), "如支付遇到问题，请联系管理员！");
                        finish();
                    }
                }
            }

            @Override
            protected void onFailure(BN_Exception exception) {
                // This shows the error. The query that was already scheduled still runs until
                // pollCount passes MAX_POLL_COUNT.
                ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
                if (pollCount > MAX_POLL_COUNT) {
                    LoadingDialogUtil.dismissLoadingDialog();
                    pollHandler.removeMessages(MSG_QUERY_ORDER);
                    finish();
                }
            }
        }, false, null);
    }

    /**
     * Reuses the loading views: the GIF is replaced by a static icon and the text grows to 24sp.
     */
    protected void showPaySuccessView() {
        loadingLayout.setVisibility(View.VISIBLE);
        rotateImage.setImageResource(R.drawable.icon_download_complete);
        loadText.setText(getResources().getString(R.string.pay_complete));
        loadText.setVisibility(View.VISIBLE);
        loadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    }
}
