/*
 * Plain event outside the ItemEntity hierarchy, carrying only the int from.
 */
package com.quateno.bean.eventtypes;

public class PayErrorEvent {

	public PayErrorEvent(int from){
		this.from = from;
	}
	public int from;
}
