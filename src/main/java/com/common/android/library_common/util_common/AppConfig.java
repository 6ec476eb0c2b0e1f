package com.common.android.library_common.util_common;

/** Values configured at runtime; null until set. */
public class AppConfig {
    /** Title of the customer-service entry; callers fall back to a default text when empty. */
    public static String customerServiceTitle;
}
