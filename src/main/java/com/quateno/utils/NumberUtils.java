/*
 * Number rounding and formatting helpers: BigDecimal-based rounding and DecimalFormat or
 * String.format output. String inputs that do not parse throw NumberFormatException.
 */
package com.quateno.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    public static String formatPlain(String value, int scale) {
        // ROUND_UP rounds away from zero, and trailing zeros are then stripped. Example: "1.231"
        // at scale 2 gives "1.24", and "1.20" gives "1.2".
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString();
    }

    public static double roundUpToTwoDecimals(String value) {
        return new BigDecimal(value).setScale(2, RoundingMode.UP).doubleValue();
    }

    /**
     * Rounds a double to the given number of decimal places.
     * @param d the given double need round
     * @return the rounded number
     */
    public static double roundDouble(double d, int decimal, RoundingMode mode) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, stored slightly below,
        // rounds HALF_UP at 2 places to 2.67.
        return new BigDecimal(d).setScale(decimal, mode).doubleValue();
    }

    public static double roundString(String value, int decimal, RoundingMode mode) {
        double d = Double.valueOf(value);
        return new BigDecimal(d).setScale(decimal, mode).doubleValue();
    }

    /**
     * 去掉多余的0，最多保留decimal位小数
     */
    public static String formatDoubleTrimmed(double value,int decimal)
    {
        // The "#" digits drop trailing zeros. With decimal 2, 1.5 prints "1.5" and 2.0 prints "2";
        // DecimalFormat rounds HALF_EVEN by default.
        String pattern = "#.";
        for (int i = 0; i < decimal; i++) {
            pattern += "#";
        }

        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    public static String formatStringRoundDown(String value,int decimal)
    {
        double d = Double.valueOf(value);

        String pattern = "#.";
        for (int i = 0; i < decimal; i++) {
            pattern += "#";
        }

        DecimalFormat df = new DecimalFormat(pattern);
        // Truncates extra digits toward zero. Example: "1.239" with decimal 2 gives "1.23".
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(d);
    }


    /**
     * 精度位显示，不足精度为以0补齐
     */
    public static String formatDoubleFixed(double value,int decimal)
    {
        // Example: decimal 2 gives pattern "0.00", so 1.5 prints "1.50".
        String pattern = "0.";
        for (int i = 0; i < decimal; i++) {
            pattern += "0";
        }

        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }


    /**
     * 精度位显示，不足精度为以0补齐
     */
    public static String formatStringFixed(String value,int decimal)
    {
        final double doubleValue = Double.valueOf(value).doubleValue();
        return formatDoubleFixed(doubleValue, decimal);
    }


    public static String formatObjectFixed(Object value, int decimal) {
        // value must be a float, double or BigDecimal, or String.format throws. Output uses the
        // default locale's decimal separator.
        return String.format("%." + decimal + "f", value);
    }
}
