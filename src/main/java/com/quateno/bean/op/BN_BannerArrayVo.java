package com.quateno.bean.op;

/**
 * Result of GET op/index/banner; the code reads none of its fields.
 */
public class BN_BannerArrayVo {
}
