package com.quateno.bean.find.hm;

/**
 * Body of user/followContentElement and unfollowContentElement; the code sets none of its fields.
 */
public class HM_Follow {
}
