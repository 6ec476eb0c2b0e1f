/*
 * Plain event holding one boolean, show, given at construction.
 */
package com.quateno.bean.eventtypes;

public class RefreshHomeFloatEvent {

	public boolean show;
	
	public RefreshHomeFloatEvent(boolean show) {
		this.show = show;
	}
	
}
