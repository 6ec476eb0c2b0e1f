// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): WeChat itself is not here. The API says WeChat is
// installed and answers the way WeChat calls back: a PayReq starts <package>.wxapi.WXPayEntryActivity with a
// PayResp whose errCode is ERR_USER_CANCEL, so a payment never succeeds; a share (SendMessageToWX.Req) is
// taken and gets no callback, as nothing in the app handles share responses.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        /** The lowest WeChat API level that takes a PayReq. */
        private static final int PAY_SUPPORTED_API = 0x22000001;

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return PAY_SUPPORTED_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq) {
                PayReq pay = (PayReq) req;
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.transaction = pay.transaction;
                resp.prepayId = pay.prepayId;
                resp.extData = pay.extData;
                callBack(".wxapi.WXPayEntryActivity", resp);
                return true;
            }
            return req instanceof SendMessageToWX.Req;
        }

        private void callBack(String activitySuffix, BaseResp resp) {
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + activitySuffix));
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
