package com.quateno.bean.find;

/**
 * Followed content element (GET user/getFollowList); the code reads none of its fields.
 */
public class ContentElementResponseListBean {
}
