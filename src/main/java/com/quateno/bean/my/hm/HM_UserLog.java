/*
 * Request body with three string fields that are write-only here; each setter stores its value
 * unchecked.
 */
package com.quateno.bean.my.hm;

/**
 * Body of POST log/addUserContentLogV2.
 */
public class HM_UserLog {
    private String actionType;
    private String contentId;
    private String contentType;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
