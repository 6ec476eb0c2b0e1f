/*
 * Only the "startScanner" action calls showScanner, but every action answers NO_RESULT with
 * keepCallback, so the callback stays open. An activity result with request code 100 and RESULT_OK
 * then sends the "barcode" extra to the stored id.
 */
package com.quateno.h5.plugin;

import android.app.Activity;
import android.content.Intent;

import com.quateno.h5.droidpluginapi.Plugin;
import com.quateno.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

public class PI_Scanner extends Plugin {

    private String callbackId;

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        this.callbackId = callbackId;
        if (action.equals("startScanner")) {
            showScanner();
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
    }

    public void showScanner() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String barcode = intent.getStringExtra("barcode");
            // The message is prefixed: an extra of "12345" becomes "barcode:12345", and a missing
            // extra gives "barcode:null".
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "barcode:" + barcode);
            // keepCallback false marks this as the final reply for the stored id.
            pluginResult.setKeepCallback(false);
            success(pluginResult, callbackId);
        }
    }
}
