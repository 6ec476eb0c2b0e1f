/*
 * Event with no fields of its own; subscribers react to its type.
 */
package com.quateno.ttldx.event;

import event.BaseEvent;

public class OnDisplayAdEvent extends BaseEvent {

}
