package model;

/**
 * A payment way (WeChat, Alipay ...) of the pay screen.
 */
public class PayWayItem {
    public String name;
    /** PayDispatcher.TYPE_* of this way. */
    public int type;
}
