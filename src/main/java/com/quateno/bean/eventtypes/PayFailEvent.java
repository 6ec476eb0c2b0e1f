/*
 * Plain event outside the ItemEntity hierarchy, holding one int, from, set at construction.
 */
package com.quateno.bean.eventtypes;

public class PayFailEvent {

	public PayFailEvent(int from){
		this.from = from;
	}
	public int from;
}
