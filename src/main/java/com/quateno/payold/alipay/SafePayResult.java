/*
 * Parses a payment result string of semicolon-separated name={value} segments into status, result
 * and memo, as PayResult does. Each segment is parsed inside its own try block, so a malformed
 * segment only prints a stack trace. Fields already set are kept, and parsing goes on with the
 * next segment instead of failing the constructor.
 */
package com.quateno.payold.alipay;

import android.text.TextUtils;

public class SafePayResult {
    public static final String SUCCESS_CODE = "9000";
    public static final String CANCEL_CODE = "6001";
    public static final String OUT_TRADE_NO_KEY = "out_trade_no";
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * For input "resultStatus={9000};memo=oops", the first segment sets resultStatus. The memo
     * segment has no braces, so its substring call throws and is caught, memo stays null, and the
     * object is still built.
     */
    public SafePayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            try {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = resultParam.substring(resultParam.indexOf("resultStatus={") + "resultStatus={".length(), resultParam.lastIndexOf("}"));
                }
                // The resultStatus segment also matches this prefix, so result keeps the value
                // from the last segment starting with "result".
                if (resultParam.startsWith("result")) {
                    result = resultParam.substring(resultParam.indexOf("result={") + "result={".length(), resultParam.lastIndexOf("}"));
                }
                if (resultParam.startsWith("memo")) {
                    memo = resultParam.substring(resultParam.indexOf("memo={") + "memo={".length(), resultParam.lastIndexOf("}"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Finds the first &-separated entry starting with the quoted key followed by "=", and returns
     * the rest of it with any quotes kept. It returns "" when result is empty or null, or when
     * nothing matches.
     */
    public String getValueByKey(String key) {
        String keyBegin = "\"" + key + "\"=";
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        String[] resultParams = result.split("&");

        for (String resultParam : resultParams) {
            if (resultParam.startsWith(keyBegin)) {
                return resultParam.substring(keyBegin.length());
            }
        }
        return "";
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }
}
