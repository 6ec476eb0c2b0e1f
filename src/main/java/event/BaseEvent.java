package event;

/**
 * Base of the EventBus events: subscribers switch on taskId; fromPageIdentity tells which page
 * posted the event.
 */
public class BaseEvent {
    public int taskId;
    public int fromPageIdentity;
}
