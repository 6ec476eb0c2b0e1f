package com.quateno.h5.droidpluginapi;

import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONArray;

/**
 * A native service the page's JavaScript can call through the bridge (see PluginManager).
 */
public interface IPlugin {
    PluginResult execute(String action, JSONArray args, String callbackId);

    boolean isSynch(String action);

    void setContext(QWJSBridgeFragment ctx);

    void setView(WebView webView);

    void onDestroy();

    boolean onOverrideUrlLoading(String url);

    void onResume(boolean multitasking);

    void onNewIntent(Intent intent);

    void onPause(boolean multitasking);

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
