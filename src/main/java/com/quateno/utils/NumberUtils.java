package com.quateno.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Rounds away from zero and then drops trailing zeros: "1.231" at scale 2 gives "1.24",
     * "2.500" gives "2.5". toPlainString keeps "100" from becoming "1E+2".
     */
    public static String formatPlain(String value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Also rounds away from zero, so "-1.231" gives -1.24. A non-numeric string throws
     * NumberFormatException.
     */
    public static double roundUpToTwoDecimals(String value) {
        return new BigDecimal(value).setScale(2, RoundingMode.UP).doubleValue();
    }
}
