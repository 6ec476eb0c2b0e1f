package com.quateno.h5.droidpluginapi;

import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Plugin implements IPlugin {

    public String id;
    // The fragment hosting the plugins.
    public QWJSBridgeFragment ctx;
    // The associated WebView.
    public WebView webView;
    /**
     * Executes the request and returns PluginResult.
     *
     * @param action
     *            The action to execute.
     * @param args
     *            JSONArry of arguments for the plugin.
     * @param callbackId
     *            The callback id used when calling back into JavaScript.
     * @return A PluginResult object with a status and message.
     */
    @Override
    public abstract PluginResult execute(String action, JSONArray args, String callbackId);

    /**
     * Identifies if action to be executed returns a value and should be run synchronously.
     *
     * @param action
     *            The action to execute
     * @return T=returns value
     */
    @Override
    public boolean isSynch(String action)  {
        return false;
    }

    /**
     * Sets the context of the Plugin. This can then be used to do things like
     * get file paths associated with the Activity.
     *
     * @param ctx
     *            The fragment contains the main view.
     */
    @Override
    public void setContext(QWJSBridgeFragment ctx) {
        this.ctx = ctx;
    }

    /**
     * Sets the main View of the application, this is the WebView within which
     * a QWJSBridge app runs.
     *
     * @param webView
     *            The QWJSBridge WebView.
     */
    @Override
    public void setView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Called when the activity is to be shut down.
     * Plugins should stop any long-running processes and clean up internal state.
     */
    @Override
    public void onDestroy() {}

    /**
     * Called when the URL of the webview changes.
     *
     * @param url
     *            The URL that is being changed to.
     * @return	    Return false to allow the URL to load, return true to prevent the URL from loading.
     */
    @Override
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    /**
     * Called when the activity will start interacting with the user.
     *
     * @param multitasking      Flag indicating if multitasking is turned on for app
     */
    @Override
    public void onResume(boolean multitasking) {}

    /**
     * Called when the activity receives a new intent
     */
    @Override
    public void onNewIntent(Intent intent) {}

    /**
     *	Called when the system is about to start resuming a previous activity.
     *
     * @param multitasking      Flag indicating if multitasking is turned on for app
     */
    @Override
    public void onPause(boolean multitasking) {}

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with, the resultCode it returned, and any additional data from it.
     *
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode The integer result code returned by the child activity through its setResult().
     * @param intent An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){}


    public void sendJavascript(String statement){
        this.ctx.sendJavascript(statement);
    }

    public void success(PluginResult pluginResult, String callbackId){
        this.ctx.sendJavascript(pluginResult.toSuccessCallbackString(callbackId));
    }

    public void error(PluginResult pluginResult, String callbackId){
        this.ctx.sendJavascript(pluginResult.toErrorCallbackString(callbackId));
    }

    public void success(JSONObject message, String callbackId){
        this.ctx.sendJavascript(new PluginResult(PluginResult.Status.OK, message).toSuccessCallbackString(callbackId));
    }

    public void error(JSONObject message, String callbackId){
        this.ctx.sendJavascript(new PluginResult(PluginResult.Status.ERROR, message).toErrorCallbackString(callbackId));

    }

    public void success(String message, String callbackId){
        this.ctx.sendJavascript(new PluginResult(PluginResult.Status.OK, message).toSuccessCallbackString(callbackId));
    }

    public void error(String message, String callbackId){
        this.ctx.sendJavascript(new PluginResult(PluginResult.Status.ERROR, message).toErrorCallbackString(callbackId));
    }
}
