package com.quateno.bean.url;

/**
 * Result of POST upload/image; the code reads none of its fields.
 */
public class BN_Url {
}
