package com.quateno.bean.home;

/**
 * Item of GET config/getLimitVideoInfo; the code reads none of its fields.
 */
public class BN_VideoBg {
}
