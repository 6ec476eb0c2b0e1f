/*
 * Holds one selectable contact entry: a section label, an optional BN_Contact_Info and a selected
 * flag, each with a getter and a setter.
 */
package com.quateno.bean;

public class BN_Contact_Show {
    private String section;

    private BN_Contact_Info data;
    private boolean selected;

    /**
     * Leaves data null, so callers of getData must handle a missing contact; selected starts false
     * until setSelected is called.
     */
    public BN_Contact_Show(String section) {
        this.section = section;
    }

    public  BN_Contact_Show(String section,BN_Contact_Info contactData) {
        this.section = section;
        this.data = contactData;
    }



    public BN_Contact_Info getData() {
        return data;
    }

    public String getSection() {
        return section;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setData(BN_Contact_Info data) {
        this.data = data;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
