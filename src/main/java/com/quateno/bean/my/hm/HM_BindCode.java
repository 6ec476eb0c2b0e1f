package com.quateno.bean.my.hm;

/**
 * Body of POST dzldx/api/login/bindPhone; the code sets none of its fields.
 */
public class HM_BindCode {
}
