/*
 * Handles navigation requests from JavaScript: execute parses the first argument object into
 * title, url, pageType, jumpType, params and progressbar, and for action "startSkipApp" passes
 * them to skipApp. Every action answers NO_RESULT with keepCallback. A returning activity with
 * RESULT_OK and request code 200 is reported through the PI_Android2JS callback, not this plugin's
 * own.
 */
package com.quateno.h5.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.android.library_common.util_common.BaseConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.application.MainApplication;
import com.quateno.h5.droidpluginapi.Plugin;
import com.quateno.h5.droidpluginapi.PluginResult;
import com.quateno.h5.ui.activity.home.FG_WebviewPage;
import com.quateno.h5.utils.H5_PageForward;
import com.quateno.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PI_SkipApp extends Plugin {

    public static final String COMMON_SUCCESS = "commonSuccess";

    private  String callbackId;

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {

        this.callbackId = callbackId;

        String title = "";
        String url = "";
        int pageType = 0;
        int jumpType = 0;
        JSONObject params = null;
        boolean progressbar = true;
        // If the first argument is missing or not an object, all the defaults above remain;
        // jumpType 0 then makes skipApp do nothing.
        try {
            JSONObject mJsonObject = data.getJSONObject(0);
            title = mJsonObject.optString("title");
            pageType = mJsonObject.optInt("pageType");
            url = mJsonObject.optString("url");
            jumpType = mJsonObject.optInt("jumpType");
            params = mJsonObject.optJSONObject("params");
            progressbar = mJsonObject.optBoolean("progressbar", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The test uses contains, so a url with "http:" anywhere is kept as is, while "order/list"
        // becomes H5_BASE_URL + "order/list".
        if (action.equals("startSkipApp")) {
            // Relative urls are resolved against the H5 base url
            skipApp(title, url.contains("http:") || url.contains("https:") ? url : (BaseConstants.H5_BASE_URL + url), pageType, jumpType, params, progressbar);
        }

        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);

        return pluginResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // Relies on the service "PluginCommon" being registered to PI_Android2JS; the message
            // goes to the static callback id from that plugin's latest execute.
            PI_Android2JS pi_android2JS = (PI_Android2JS) ((FG_WebviewPage) ctx).pluginManager.getPlugin("PluginCommon");
            pi_android2JS.invokeJsFromAndroid("3001");
        }

    }

    /**
     * 跳转app
     */
    public void skipApp(String title, String url, int pageType, int jumpType, JSONObject paramsObject, boolean showProgressbar) {
        Bundle bundlePageDetail = new Bundle();

        // jumpType 2 opens an H5 page, jumpType 1 with pageType 1001 runs the login check, and
        // every other combination does nothing.
        if (jumpType == 2) {
            H5_PageForward.h5ForwardToH5Page(ctx.getActivity(), url, title,  pageType, showProgressbar, "H5_HYBIRD");
        } else if (jumpType == 1) {
            switch (pageType) {
                case 1001:
                    // Reads the "isLogin" flag from the "USER_INFO" preferences, default false;
                    // only a logged-out user reaches AppUtils2.prepare.
                    boolean mIsLogin = new SharedPrefsHelper(ctx.getActivity(), "USER_INFO").getBoolean("isLogin", false);
                    if (!mIsLogin) {
                        if (!mIsLogin) {
                            MainApplication.getInstance().setLoginCreate(false);
                        }
                        AppUtils2.prepare(ctx.getActivity());
                    }
                    break;
            }
        }
    }
}
