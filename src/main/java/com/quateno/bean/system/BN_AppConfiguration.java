package com.quateno.bean.system;

/**
 * Result of GET sys/appConfig; the code reads none of its fields.
 */
public class BN_AppConfiguration {
}
