/*
 * Date helpers built on SimpleDateFormat, each creating its own formatter per call. daysBetween
 * uses a fixed day pattern; the others take a pattern and use the default locale.
 */
package com.quateno.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String DATE_FORMAT="yyyy-MM-dd";
    // 计算两个日期之间相差的天数
    public static Long daysBetween(String startTimeStr, String endTimeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Date startTime = null;
        Date endTime = null;
        try {
            startTime = sdf.parse(startTimeStr);
            endTime = sdf.parse(endTimeStr);
            cal.setTime(startTime);
            cal2.setTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        long time1 = cal.getTimeInMillis();
        long time2 = cal2.getTimeInMillis();
        // Rounding to the nearest whole day keeps a 23- or 25-hour daylight-saving day from losing
        // or gaining a day. An end date before the start date gives a negative count, for example
        // -1 for consecutive days reversed.
        long between_days = Math.round((time2 - time1) / (1000.0 * 60 * 60 * 24));
        return Long.parseLong(String.valueOf(between_days));
    }

    //根据构造的时间格式返回当前时间
    public static String formatNow(String dataFromat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dataFromat, Locale.getDefault());
        String nowTime = sdf.format(new Date(System.currentTimeMillis()));
        return nowTime;
    }

    public static String format2(Date utilDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(utilDate);
    }

    /**
     * Returns null when the value does not match the pattern.
     */
    public static Date parse(String value, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public static String formatDateTime(Date date) {
        return format2(date, "yyyy-MM-dd HH:mm:ss");
    }
}
