package com.quateno.bean.wallpager.hm;

import java.util.List;

/**
 * The user's chosen categories of one type (body item of wallPaper/saveUserDynamicWallPaperCategory).
 */
public class HM_SaveCatelog {
    private String type;
    private List<String> values;

    public void setType(String type) {
        this.type = type;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
