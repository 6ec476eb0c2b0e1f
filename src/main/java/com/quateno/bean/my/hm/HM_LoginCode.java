package com.quateno.bean.my.hm;

/**
 * Body of POST dzldx/api/common/sendLoginCode; the code sets none of its fields.
 */
public class HM_LoginCode {
}
