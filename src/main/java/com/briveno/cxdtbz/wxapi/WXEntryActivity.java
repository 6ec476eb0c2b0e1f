/*
 * Empty class in the wxapi package; it declares no members.
 */
package com.briveno.cxdtbz.wxapi;

public class WXEntryActivity {
}
