/*
 * Event with no fields of its own beyond BaseEvent; subscribers react to its type.
 */
package com.quateno.ttldx.event;

import event.BaseEvent;

public class OnFuncSetSuccessEvent extends BaseEvent {

}
