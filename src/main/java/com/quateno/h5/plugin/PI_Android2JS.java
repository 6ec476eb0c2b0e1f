/*
 * Keeps one JavaScript callback open for native-to-JS messages: execute stores its id in the
 * static CALLBACK_ID and answers NO_RESULT with keepCallback, so PluginManager sends nothing back
 * and the callback stays live.
 */
package com.quateno.h5.plugin;

import com.quateno.h5.droidpluginapi.Plugin;
import com.quateno.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

public class PI_Android2JS extends Plugin {
    /**
     * Static, so it holds the id from the latest execute on any instance, and is null until then.
     */
    public static String CALLBACK_ID;

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        CALLBACK_ID = callbackId;
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
    }

    /**
     * Sends the given value to the JavaScript callback registered in execute.
     */
    public void invokeJsFromAndroid(String invokeType) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, invokeType);
        pluginResult.setKeepCallback(true);
        // keepCallback true on each message lets the same callback receive later ones.
        success(pluginResult, CALLBACK_ID);
    }
}
