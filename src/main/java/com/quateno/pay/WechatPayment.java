/*
 * Starts a WeChat payment from a JSON prepare-order string. pay first checks that WeChat is
 * installed, then that its API level is high enough, and only then parses the order. The request
 * is sent on a new thread. Every failed check and any parse exception shows a toast and posts
 * PayErrorEvent with the source. Success is not reported here.
 */
package com.quateno.pay;

import android.app.Activity;
import android.util.Log;

import com.common.android.library_common.application.App;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.bean.eventtypes.PayErrorEvent;
import com.quateno.project.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WechatPayment implements PaymentProcessor {
    private Activity activity;
    private IWXAPI api;
    private int source;

    public WechatPayment(Activity activity, int source) {
        this.activity = activity;
        this.source = source;
        // The app id argument is empty. The request's appId comes from each order's JSON instead,
        // and signature checking is turned off.
        api = WXAPIFactory.createWXAPI(activity, "", false);
    }

    private void sendWechatRequest(JSONObject json) {
        PayReq req = new PayReq();
        // optString returns an empty string for a missing key, so absent fields are sent empty
        // rather than raising an error.
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.packageValue = json.optString("package");
        req.sign = json.optString("sign");
        // Echoed back to WXPayEntryActivity, which reads the order to poll from it.
        req.extData = json.optString("extData");
        api.sendReq(req);
    }

    @Override
    public void pay(String prepareOrder) {
        // The install check comes first, so a missing app gets the not-installed message rather
        // than the version message.
        if (isWxInstalled()) {
            if (isWxApiSupported()) {
                try {
                    // Malformed JSON throws here and is caught below. Exceptions inside the
                    // sending thread are not caught by this try.
                    JSONObject json = new JSONObject(prepareOrder);
                    new Thread(() -> {
                        WechatPayment.this.sendWechatRequest(json);
                    }).start();
                } catch (Exception ex) {
                    Log.i("clean", "wechat支付失败：" + ex.getMessage());
                    ToastUtil.show(App.getContext(), App.getContext().getString(R.string.order_error_text));
                    EventBus.getDefault().post(new PayErrorEvent(source));
                }
            } else {
                ToastUtil.show(App.getContext(), App.getContext().getString(R.string.note_weixin_api_version_not_support));
                EventBus.getDefault().post(new PayErrorEvent(source));
            }
        } else {
            ToastUtil.show(App.getContext(), App.getContext().getString(R.string.note_not_install_weixin));
            EventBus.getDefault().post(new PayErrorEvent(source));
        }
    }

    @Override
    public void release() {

    }

    private boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    private boolean isWxApiSupported() {
        // The installed app's supported API level is compared with a fixed minimum; below it, pay
        // takes the unsupported branch.
        return api.getWXAppSupportAPI() >= 570425345;
    }

}
