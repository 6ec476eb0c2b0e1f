/*
 * Broadcast receiver that, on every broadcast it is registered for, creates a WeChat API handle
 * and registers the app ID stored in the application's string resource named weixin_app_id.
 */
package com.quateno.payold.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.android.library_common.application.App;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI api =  WXAPIFactory.createWXAPI(context, null);
        // The resource is looked up by name at run time. If it is absent, getIdentifier returns 0
        // and the getString call below throws Resources.NotFoundException.
        int appIdStringId = App.getContext().getResources().getIdentifier("weixin_app_id", "string", App.getContext().getPackageName());

        api.registerApp(App.getContext().getResources().getString(appIdStringId));
    }
}
