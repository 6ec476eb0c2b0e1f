/*
 * Request body for submitting feedback, made of three public string fields, contact, content and
 * tag, that are set directly without setters.
 */
package com.quateno.bean.my.hm;

public class HM_Feedback {

    public String contact;

    public String content;

    public String tag;

}
