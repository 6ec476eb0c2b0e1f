/*
 * Returns session and device details as one JSON object: ctx.getUserInfo() runs first, then token,
 * passportId and mobile are read from static FG_BtCommonBase fields, and version, channel,
 * appCode, deviceCode and brand come from the app and the device. The object goes back as a string
 * message with OK and keepCallback false, a single success reply.
 */
package com.quateno.h5.plugin;

import android.os.Build;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.FG_BtCommonBase;
import com.common.android.library_common.util_common.DeviceInfoUtils;
import com.quateno.h5.droidpluginapi.Plugin;
import com.quateno.h5.droidpluginapi.PluginResult;
import com.quateno.project.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PI_Token extends Plugin {

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        PluginResult pluginResult = null;
        JSONObject jsonObject = new JSONObject();
        ctx.getUserInfo();
        try {
            // A null value makes put remove the key instead of storing null, so JavaScript then
            // sees no "token" field.
            jsonObject.put("token", FG_BtCommonBase.TOKEN);
            jsonObject.put("passportId",FG_BtCommonBase.PASSPORTID);
            jsonObject.put("mobile",FG_BtCommonBase.ACCOUNT_NAME);
            jsonObject.put("version", DeviceInfoUtils.getVersionName(ctx.getContext()));
            jsonObject.put("channel",  DeviceInfoUtils.getMetaDataValue(ctx.getContext(),"UMENG_CHANNEL"));
            jsonObject.put("appCode",  ctx.getResources().getString(R.string.app_type));
            // deviceCode uses the application context from App, not the fragment's.
            jsonObject.put("deviceCode", DeviceInfoUtils.getDeviceId(App.getContext()));
            jsonObject.put("brand", android.os.Build.BRAND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject.toString());
        pluginResult.setKeepCallback(false);
        return pluginResult;
    }
}
