package com.common.android.library_common.util_common;

/**
 * Shared constants; AppConstants extends it.
 */
public class BaseConstants {
    /**
     * Host that relative H5 page paths are appended to. The real host is not in the sources, so
     * this is a placeholder on the reserved .example domain.
     */
    public static String H5_BASE_URL = "https://h5.example";
    /** Login data kept between login steps; cleared once a login completes. */
    public static String loginCache;
}
