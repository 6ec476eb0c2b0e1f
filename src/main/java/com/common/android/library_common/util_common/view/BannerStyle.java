package com.common.android.library_common.util_common.view;

/**
 * Banner look: PRODCUT_DETAIL always uses the secondary default image.
 */
public enum BannerStyle {
    NORMAL_GOOD, PRODCUT_DETAIL
}
