/*
 * Starts an Alipay payment and reports the result over EventBus, tagged with the caller's source
 * code. pay runs the blocking payV2 call on a new thread. The result map goes as a message to
 * PayResultHandler, which runs on the looper of the thread that built this object. The handler
 * posts PaySuccessEvent or PayFailEvent for two specific result statuses and nothing for any other
 * status.
 */
package com.quateno.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.common.android.library_common.logutil.LogUtil;
import com.quateno.bean.eventtypes.PayFailEvent;
import com.quateno.bean.eventtypes.PaySuccessEvent;
import com.quateno.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 支付宝支付
 */
public class AlipayPayment implements PaymentProcessor {
    private static final int MSG_PAY_RESULT = 1;
    private Activity activity;
    private Handler handler;

    public AlipayPayment(Activity activity, int source) {
        this.activity = activity;
        // Handler() binds to the current thread's looper, so construct this on a thread that has
        // one, normally the UI thread.
        handler = new PayResultHandler(activity, source);
    }

    private void runPay(String orderBody) {
        PayTask alipay = new PayTask(activity);
        // payV2 blocks until the Alipay flow returns, so this must stay off the UI thread.
        Map<String, String> result = alipay.payV2(orderBody, true);
        Message msg = new Message();
        msg.what = MSG_PAY_RESULT;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    @Override
    public void pay(String orderBody) {
        // Each call starts its own thread; the result only comes back through the handler.
        new Thread(() -> AlipayPayment.this.runPay(orderBody)).start();
    }

    @Override
    public void release() {

    }

    private static class PayResultHandler extends Handler {
        private Activity activity;
        private int source;
        private WeakReference<Activity> activityRef;

        public PayResultHandler(Activity activity, int source) {
            this.activity = activity;
            this.source = source;
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, the result is dropped and no event is posted.
            if (null == activityRef.get()) {
                return;
            }
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // The result map is turned into a JSON string and then parsed again so that
                    // resultStatus can be read with optString.
                    String alipayInfo = JsonUtils.toJsonString(msg.obj);
                    LogUtil.debug(alipayInfo);
                    try {
                        JSONObject obj = new JSONObject(alipayInfo);
                        String resultStatus = obj.optString("resultStatus");
                        // A missing resultStatus gives an empty string, and then no event is sent.
                        if (!TextUtils.isEmpty(resultStatus)) {
                            if (resultStatus.equals("9000")) {
                                EventBus.getDefault().post(new PaySuccessEvent(source));
                            } else if (resultStatus.equals("6001")) {
                                EventBus.getDefault().post(new PayFailEvent(source));
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.error(ex.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
