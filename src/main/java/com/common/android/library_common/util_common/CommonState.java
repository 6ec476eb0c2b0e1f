package com.common.android.library_common.util_common;

/** Process-wide state flags. */
public class CommonState {
    /** Whether the user has agreed to the privacy policy; set at application start. */
    public static boolean agreePrivacy;
}
