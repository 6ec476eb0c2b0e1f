package model;

import java.util.ArrayList;

/**
 * A VIP product of the pay screen.
 */
public class PayProductItem {
    public String id;
    public String productName;
    public String sellPrice;
    public String scribePrice;
    public String tag;
    public ArrayList<AttributionItem> attributionList;
}
