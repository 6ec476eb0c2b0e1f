/*
 * Holds one wallpaper category: a key, a display value, a sort order and a selected flag for the
 * UI. Nothing here sorts categories or limits selection to one entry. Callers must clear other
 * entries' selected flags themselves.
 */
package com.quateno.bean.wallpager;

/**
 * 壁纸的分类
 */
public class BN_Wallpager_Category {

    private String category;

    /**
     * sort stays 0 when the JSON omits it. Any ordering by it happens in calling code.
     */
    private int sort;

    private String value;

    private boolean selected;

    public String getCategory() {
        return category;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
