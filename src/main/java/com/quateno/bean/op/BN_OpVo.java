package com.quateno.bean.op;

/**
 * Operation (banner) item; the code reads none of its fields.
 */
public class BN_OpVo {
}
