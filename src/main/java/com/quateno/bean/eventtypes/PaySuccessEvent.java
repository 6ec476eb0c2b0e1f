/*
 * Payment success event holding only the from value passed to its constructor.
 */
package com.quateno.bean.eventtypes;

/**
 * 支付成功
 */
public class PaySuccessEvent {

	public PaySuccessEvent(int from){
		this.from = from;
	}
	
	public int from;
}
