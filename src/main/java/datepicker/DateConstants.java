/*
 * Fixed bounds for date picker fields: the earliest year and the year span, months 1–12, hours
 * 0–23 and minutes 0–59.
 */
package datepicker;

/**
 * 常量
 */
public class DateConstants {

    public static final int MIN_YEAR = 2015; //限制最小年份
    public static final int YEAR_RANGE = 50;    //限制 年份范围
    public static final int MIN_MONTH = 1;
    public static final int MAX_MONTH = 12;
    public static final int MIN_DAY = 1;
    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 23;
    public static final int MIN_MINUTE = 0;
    public static final int MAX_MINUTE = 59;

    /**
     * Zero-pads to two digits, so 5 becomes "05".
     */
    public static final String TWO_DIGIT_FORMAT = "%02d";

}
