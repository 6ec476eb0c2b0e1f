package com.common.android.library_common.util_common;

/** Contact details configured at runtime; null until set. */
public class CommonInfo {
    public static String email;
}
