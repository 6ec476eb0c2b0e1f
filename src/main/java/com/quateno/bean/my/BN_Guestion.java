/*
 * Holds one questionnaire option: a key and value pair from the data, and a select flag that
 * calling code toggles through setSelect. It has no validation and no link to other options.
 */
package com.quateno.bean.my;

/**
 * 问卷调研
 */
public class BN_Guestion {

    private String key;

    private String value;

    /**
     * select starts as false and only changes through setSelect or a matching JSON key.
     */
    private boolean select;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
