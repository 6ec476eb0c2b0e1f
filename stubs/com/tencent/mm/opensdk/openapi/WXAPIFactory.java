// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): WeChat itself is not here. The API says WeChat is
// installed and answers the way WeChat calls back: a PayReq starts <package>.wxapi.WXPayEntryActivity with a
// PayResp whose errCode is ERR_USER_CANCEL, so a payment never succeeds; a sign-in (SendAuth.Req) starts
// <package>.wxapi.WXEntryActivity with a SendAuth.Resp holding the fixed test code TEST_AUTH_CODE and test
// user TEST_OPEN_ID; a share (SendMessageToWX.Req) opens WeChat's share screen (package com.tencent.mm) with
// the message and gets no callback, as nothing in the app handles share responses.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final String TEST_AUTH_CODE = "stub_auth_code";
    public static final String TEST_OPEN_ID = "stub_open_id";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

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
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.transaction = req.transaction;
                resp.state = ((SendAuth.Req) req).state;
                resp.code = TEST_AUTH_CODE;
                resp.openId = TEST_OPEN_ID;
                callBack(".wxapi.WXEntryActivity", resp);
                return true;
            }
            if (req instanceof SendMessageToWX.Req) {
                share((SendMessageToWX.Req) req);
                return true;
            }
            return false;
        }

        /** Opens WeChat's share screen with the message, under the open SDK's bundle keys. */
        private void share(SendMessageToWX.Req req) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_PACKAGE + ".plugin.base.stub.WXEntryActivity"));
            intent.putExtra("_wxapi_command_type", req.getType());
            intent.putExtra("_wxapi_basereq_transaction", req.transaction);
            intent.putExtra("_wxapi_sendmessagetowx_req_scene", req.scene);
            intent.putExtra("_wxobject_title", req.message.title);
            intent.putExtra("_wxobject_description", req.message.description);
            if (req.message.mediaObject instanceof WXWebpageObject) {
                intent.putExtra("_wxwebpageobject_webpageUrl", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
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
            int type = extras == null ? 0 : extras.getInt("_wxapi_command_type");
            if (type != ConstantsAPI.COMMAND_PAY_BY_WX && type != ConstantsAPI.COMMAND_SENDAUTH) {
                return false;
            }
            BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp() : new PayResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
