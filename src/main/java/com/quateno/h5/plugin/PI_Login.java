/*
 * execute records the callback id, calls login() and answers OK with keepCallback false, so the
 * async path sends an immediate success. A later activity result with RESULT_OK and request code
 * 200 sends the "token" intent extra to that stored id.
 */
package com.quateno.h5.plugin;

import android.app.Activity;
import android.content.Intent;

import com.common.android.library_common.logutil.LogUtil;
import com.quateno.h5.droidpluginapi.Plugin;
import com.quateno.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

public class PI_Login extends Plugin {

    private String callbackId;
    PluginResult pluginResult = null;
    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        this.callbackId = callbackId;
        LogUtil.log("login plugin");
        login();
        pluginResult = new PluginResult(PluginResult.Status.OK);
        pluginResult.setKeepCallback(false);
        return pluginResult;
    }

    public void login() {

    }

    public void logout() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both conditions are needed; any other result or request code sends JavaScript nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            String token = intent.getStringExtra("token");
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, token);
            // keepCallback true here, unlike the reply from execute.
            pluginResult.setKeepCallback(true);
            success(pluginResult, callbackId);
        }
    }

}
