/*
 * Payload-free event; receivers act on its type alone.
 */
package com.quateno.bean.eventtypes;

public class RefreshUserInfoEvent {

	public RefreshUserInfoEvent() {
	}
	
}
