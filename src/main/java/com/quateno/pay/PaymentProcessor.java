/*
 * A payment backend that takes order data and can be released.
 */
package com.quateno.pay;

public interface PaymentProcessor {
    void pay(String source);

    void release();
}
