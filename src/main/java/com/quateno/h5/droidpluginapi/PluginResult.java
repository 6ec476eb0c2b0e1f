/*
 * Packs a plugin's outcome into three parts: the status as an ordinal number, a message already in
 * JavaScript literal form, and a keep-callback flag. It then renders them as a call to the page's
 * QWJSBridge success or error function.
 */
package com.quateno.h5.droidpluginapi;

import org.json.JSONObject;

/**
 * Result of a plugin call: a status, a JSON message and whether the JS callback stays registered.
 */
public class PluginResult {
    /**
     * Holds the enum ordinal, so the page gets OK as 1 and ERROR as 4; reordering the Status
     * constants changes the numbers the page receives.
     */
    private final int status;
    private final String message;
    private boolean keepCallback = false;

    public enum Status {
        NO_RESULT("No result"),
        OK("OK"),
        CLASS_NOT_FOUND_EXCEPTION("Class not found"),
        JSON_EXCEPTION("JSON error"),
        ERROR("Error");

        private final String text;

        Status(String text) {
            this.text = text;
        }
    }

    public PluginResult(Status status) {
        this.status = status.ordinal();
        // JSONObject.quote wraps the text in double quotes and escapes it, so it can be spliced
        // straight into getJSONString as a string literal.
        this.message = JSONObject.quote(status.text);
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.message = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        // A JSON object is emitted unquoted, so the page receives it as an object and not as a
        // string.
        this.message = message.toString();
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public String getJSONString() {
        // The keys are unquoted, so the output is a JavaScript object literal, not strict JSON;
        // e.g. Status.OK with "hi" gives {status:1,message:"hi",keepCallback:false}.
        return "{status:" + status + ",message:" + message + ",keepCallback:" + keepCallback + "}";
    }

    public String toSuccessCallbackString(String callbackId) {
        return "QWJSBridge.callbackSuccess('" + callbackId + "'," + getJSONString() + ");";
    }

    public String toErrorCallbackString(String callbackId) {
        return "QWJSBridge.callbackError('" + callbackId + "'," + getJSONString() + ");";
    }
}
