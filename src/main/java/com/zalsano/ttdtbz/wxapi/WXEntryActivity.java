package com.zalsano.ttdtbz.wxapi;

/**
 * Declares no fields or methods, so instances hold no state.
 */
public class WXEntryActivity {
}
