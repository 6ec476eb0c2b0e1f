package entity;

/**
 * The VIP product offered on the Mine tab (GET flyer/getFlyerProduct).
 */
public class VipProduct {
    public String sellPrice;
    public String tag;
}
