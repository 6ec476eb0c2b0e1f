package com.quateno.bean.system;

/**
 * Result of GET sys/time; the code reads none of its fields.
 */
public class BN_Time {
}
