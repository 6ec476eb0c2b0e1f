/*
 * Splits an epoch-millisecond time into year, month (1–12), day, hour (0–23) and minute using
 * Calendar in the default time zone. A value of 0 marks the instance as empty and leaves every
 * field at 0.
 */
package time;

import java.util.Calendar;

/**
 * 日期的年月日时分
 */
public class DateParts {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    private boolean empty;

    public DateParts(long millSeconds) {
        fromMillis(millSeconds);
    }

    private void fromMillis(long millSeconds) {
        // The epoch instant itself is therefore treated as "no date".
        if (millSeconds == 0) {
            empty = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millSeconds);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1; //Calendar月份从0开始
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isEmpty() {
        return empty;
    }

}
