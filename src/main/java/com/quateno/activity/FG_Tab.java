package com.quateno.activity;

/**
 * Base of the tab / page fragments: everything its subclasses use comes from FG_BtBase / FG_BtCommonBase.
 */
public class FG_Tab extends FG_BtBase {
}
