/*
 * Registers and unregisters subscribers on the default EventBus only when their state differs, so
 * repeated calls do nothing; EventBus itself rejects a second register of the same subscriber.
 */
package event;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on the default EventBus, once each.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
