/*
 * Receives a channel's raw response string and its PayType.
 */
package com.quateno.payold;

public interface PayResultListener {
    void onPayResult(String responseResult, PayType payType);
}
