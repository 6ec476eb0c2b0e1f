package com.quateno.bean.op;

/**
 * An outer notification item of the app config (title, picture, link type).
 */
public class BN_OuterData {
    private String title;
    private String pic;
    private int linkType;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getLinkType() {
        return linkType;
    }
}
