/*
 * One entry of a PayProductItem's attributionList, holding one value.
 */
package model;

public class AttributionItem {
    public String attributionValue;
}
