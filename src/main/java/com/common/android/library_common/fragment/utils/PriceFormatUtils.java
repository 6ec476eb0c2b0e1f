/*
 * Formats a double price via BigDecimal as plain text; toPlainString keeps stripped values such as
 * 1E+1 out of the output.
 */
package com.common.android.library_common.fragment.utils;

import java.math.BigDecimal;

public class PriceFormatUtils {

    /** Price without trailing zeros: 9.90 gives "9.9", 10.00 gives "10". */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }
}
