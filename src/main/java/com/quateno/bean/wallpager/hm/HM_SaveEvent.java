package com.quateno.bean.wallpager.hm;

/**
 * Body of POST log/saveImageEventLog; the code sets none of its fields.
 */
public class HM_SaveEvent {
}
