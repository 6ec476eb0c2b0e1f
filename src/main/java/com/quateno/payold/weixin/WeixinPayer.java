/*
 * WeChat payment channel: pay creates and registers a WeChat API handle, then checks the WeChat
 * app in two steps. If the app is missing it shows a dialog on the UI thread. If the app's
 * supported API level is too low it shows a toast. Otherwise it builds a PayReq from the prepared
 * order JSON and sends it. Both availability checks read the handle that pay creates, so they
 * return false if called before the first pay.
 */
package com.quateno.payold.weixin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.common.android.library_common.util_common.DialogFactory;
import com.common.android.library_custom_dialog.CustomDialog;
import com.quateno.payold.PayChannel;
import com.quateno.payold.PayResultListener;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeixinPayer extends PayChannel {

    private IWXAPI wxApi;
    CustomDialog notInstalledDialog;

    /**
     * Builds a one-button dialog whose OK click dismisses it. The dialog is kept in a field so the
     * anonymous listener can reach the instance it belongs to. Each call replaces the previous
     * dialog reference.
     */
    private void showNotInstalledDialog(final Context mContext) {
        notInstalledDialog = DialogFactory.getInstance(mContext)
                .createDialog(mContext.getString(R.string.note_not_install_weixin), null,
                        mContext.getString(R.string.str_ok), null, null, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                notInstalledDialog.dismiss();
                            }
                        });
        notInstalledDialog.show();
    }

    @Override
    public void setPayResultListener(PayResultListener payResultListener) {

    }

    @Override
    public boolean isInstalled() {
        // Despite its name, this compares the API level reported by the installed WeChat app with
        // a fixed minimum. It is false when pay has not yet created wxApi.
        return wxApi != null && wxApi.getWXAppSupportAPI() >= 0x22000001;
    }

    @Override
    public boolean isApiSupported() {
        if (wxApi != null) {
            // Despite its name, this reports whether the WeChat app is installed at all.
            return wxApi.isWXAppInstalled();
        }
        return false;
    }

    @Override
    public void pay(final Activity activity, String prepareOrderContent, final String payId, String orderId) {

        Log.i("wxsuccess", prepareOrderContent);

        AnalyticsEvents.onEvent("wechat_pay_initiate_2");
        // A new handle is created on every pay call, replacing the previous one that the
        // availability checks read.
        wxApi = WXAPIFactory.createWXAPI(activity, "");
        wxApi.registerApp("");
        Log.i("wxsuccess", "success");
        if (!isApiSupported()) {
            // Dialog creation is posted to the activity's UI thread, so the dialog is built there
            // whatever thread called pay.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotInstalledDialog(activity);
                }
            });
        } else if (isInstalled()) {
            try {
                // Every listed key must be present in the order JSON. A missing key or invalid
                // JSON throws a JSONException, which is logged and shown as a toast below.
                JSONObject orderJsonObj = new JSONObject(prepareOrderContent);
                PayReq req = new PayReq();
                req.appId = orderJsonObj.getString("appid");
                req.partnerId = orderJsonObj.getString("partnerid");
                req.prepayId = orderJsonObj.getString("prepayid");
                req.nonceStr = orderJsonObj.getString("noncestr");
                req.timeStamp = orderJsonObj.getString("timestamp");
                req.packageValue = orderJsonObj.getString("package");
                req.sign = orderJsonObj.getString("sign");

                // Both ids travel with the request joined by "#_#". For example, payId p1 and
                // orderId o9 give "p1#_#o9".
                req.extData =  payId + "#_#" + orderId;
                wxApi.sendReq(req);

            } catch (final Exception e) {
                Log.e("PAY_GET", activity.getResources().getString(R.string.error_title) + e.getMessage());

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getResources().getString(R.string.error_title) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.note_weixin_api_version_not_support),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
