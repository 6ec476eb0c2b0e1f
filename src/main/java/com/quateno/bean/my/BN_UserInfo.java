package com.quateno.bean.my;

/**
 * User of the dzldx user endpoints; the code reads none of its fields.
 */
public class BN_UserInfo {
}
