package time;

/**
 * 要显示的时间段
 */
public enum PickerMode {

    /**
     * 显示 年月日 时分
     */
    ALL,

    /**
     * 显示 年月日
     */
    YEAR_MONTH_DAY,

    /**
     * 显示 时分
     */
    HOURS_MINS,

    /**
     * 显示 月日 时分
     */
    MONTH_DAY_HOUR_MIN,

    /**
     * 显示 年月
     */
    YEAR_MONTH,

    /**
     * 显示 年
     */
    YEAR,

}
