/*
 * Answers every action, ignoring its arguments, with OK and a fixed string message; keepCallback
 * false, so PluginManager's async path sends it once as a success callback and its sync path
 * returns it as JSON.
 */
package com.quateno.h5.plugin;

import com.quateno.h5.droidpluginapi.Plugin;
import com.quateno.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

public class PI_DatePicker extends Plugin {

    private static final String ACTION_SHOW_DTPICKER = "showdtpicker";

    private String callbackID = null;

    public PI_DatePicker() {
    }

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        PluginResult pluginResult = null;
        callbackID = callbackId;

        pluginResult = new PluginResult(PluginResult.Status.OK, "1234567890ngjhg");
        pluginResult.setKeepCallback(false);
        return pluginResult;
    }
}
