/*
 * Formats, parses and compares dates with java.text.SimpleDateFormat. Every method builds a fresh
 * formatter per call in the default locale and time zone, so no formatter instance is shared
 * between calls. Most parse helpers print the ParseException and return null, an empty string,
 * false or zero instead of throwing, so callers must check results. formatDate,
 * formatDateWithPattern and formatDateAs are interchangeable pattern formatters, as are parseDate
 * and parseDateWithPattern.
 */
package com.quateno.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    /**
     * These pattern strings are non-final and shared by the helpers, so reassigning one changes
     * later results. For example, reformatDateTime reads FORMAT_DATETIME on every call.
     */
    public static String FORMAT_COMPACT_DATETIME = "yyyyMMddHHmmss";
    public static String FORMAT_YY_MM_DD_HH_MM = "yyMMddHHmm";

    public static String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";

    public static String FORMAT_DATETIME_MINUTE = "yyyy-MM-dd HH:mm";

    public static String FORMAT_DATE = "yyyy-MM-dd";

    public static String FORMAT_MONTH_DAY_HOUR_MINUTE = "MM-dd HH:mm";

    public static String FORMAT_COMPACT_DATE = "yyyyMMdd";

    public static String FORMAT_DATE_WEEKDAY = "yyyy-MM-dd E";

    public static String FORMAT_MONTH_DAY_WEEKDAY = "MM-dd E";
    public static String FORMAT_SLASH_DATETIME = "yyyy/MM/dd HH:mm:ss";
    /**
     * The "a" prints the locale's AM/PM text ahead of a 24-hour HH.
     */
    public static String FORMAT_AMPM_TIME = "a HH:mm:ss";
    public static String FORMAT_SLASH_DATE = "yyyy/MM/dd";
    public static String FORMAT_MONTH_DAY_TIME_ALT = "MM-dd HH:mm";
    public static String FORMAT_MONTH_DAY = "MM-dd";
    public static String FORMAT_HOUR_MINUTE = "HH:mm";
    public static String FORMAT_HOUR = "HH";

    /**
     * 格式化时间
     *
     * @param format 时间格式
     */
    public static String formatDate(Date date, String format) {
        // An invalid pattern throws IllegalArgumentException, which is not caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 格式化日期   yyyy年MM月
     */
    public static String formatChineseYearMonth(Date date) {
        // 年 and 月 are not pattern letters, so they are output literally.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(date);
    }

    /**
     * 解析时间  yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTime(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // The formatter is lenient by default, so an out-of-range field such as month 13 rolls
            // into the next year instead of failing. Parsing also stops after the pattern, so
            // trailing text is ignored. Null is returned on a mismatch.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    public static String formatMonthDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(date);
    }

    public static String formatYearMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    /**
     * 日期增加
     */
    public static Date addDays(String str, String format, int addDays) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // A parse failure returns null. Days
        // are fixed 86,400,000 ms blocks, e.g. addDays = 2 adds 172,800,000 ms. The 1000L promotes
        // the product to long before it can overflow int.
        long pointTime = date.getTime() + addDays * 1000L * 60L * 60L * 24L;
        Date returnDate = new Date(pointTime);
        return returnDate;
    }

    public static String formatDateOnly(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static Date parseDate(String dateTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            // Returns null when dateTime does not match format. parseDateWithPattern below behaves
            // the same way.
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static Date parseDateWithPattern(String dateTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 解析时间
     */
    public static Date parseChineseYearMonth(String date) {
        // The missing day defaults to the 1st at 00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static Date parseChineseDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 返回友好型时间，例如：12:52 | 01-12 | yyyy-01-12
     */
    public static String formatRelativeTime(long timesTamp) {
        Date nowDate = new Date();
        long diff = nowDate.getTime() - timesTamp;
        StringBuffer sb = new StringBuffer();
        try {
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(nowDate);
            String currentYear = String.valueOf(currentCalendar.get(Calendar.YEAR));
            String currentMonth = String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);
            String currentDay = String.valueOf(currentCalendar.get(Calendar.DAY_OF_MONTH));

            Date otherDate = new Date(timesTamp);
            Calendar otherCalendar = Calendar.getInstance();
            otherCalendar.setTime(otherDate);

            String otherYear = String.valueOf(otherCalendar.get(Calendar.YEAR));
            String otherMonth = "";
            // Calendar.MONTH is 0-based, hence the + 1. The month is padded here, but the day is
            // padded only in the two date branches.
            if ((otherCalendar.get(Calendar.MONTH) + 1) < 10) {
                otherMonth = "0" + String.valueOf(otherCalendar.get(Calendar.MONTH) + 1);
            } else {
                otherMonth = String.valueOf(otherCalendar.get(Calendar.MONTH) + 1);
            }
            String otherDay = String.valueOf(otherCalendar.get(Calendar.DAY_OF_MONTH));
            String otherHour = String.valueOf(otherCalendar.get(Calendar.HOUR_OF_DAY));
            String otherSec = String.valueOf(otherCalendar.get(Calendar.MINUTE));
            // Hour and minute are zero-padded by hand, so 9 and 5 become 09:05. otherSec holds the
            // minute.
            if (Integer.parseInt(otherHour) < 10) {
                otherHour = "0" + otherHour;
            }
            if (Integer.parseInt(otherSec) < 10) {
                otherSec = "0" + otherSec;
            }
            // Same day means under 24 hours old and the same day of month. Yesterday evening seen
            // this morning is under 24 hours old but falls on a different day, so it drops to the
            // date branches.
            boolean inSameDay = diff < 86400000;
            if (inSameDay && currentDay.equals(otherDay)) {// 小于24小时（并且在同一天）：显示时间
                sb.append(otherHour + ":" + otherSec);
            } else if (otherCalendar.get(Calendar.YEAR) < currentCalendar.get(Calendar.YEAR)) {
                if (otherCalendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    otherDay = "0" + String.valueOf(otherCalendar.get(Calendar.DAY_OF_MONTH));
                }
                sb.append(otherYear + "-" + otherMonth + "-" + otherDay);
            } else {
                if (otherCalendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    otherDay = "0" + String.valueOf(otherCalendar.get(Calendar.DAY_OF_MONTH));
                }
                sb.append(otherMonth + "-" + otherDay);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * @param format 时间格式 不传则是默认
     */
    public static String getCurrentDate(String format) {
        // format must be non-null; an empty string selects yyyy-MM-dd.
        if (format.equals("")) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
        return currentTime;
    }

    /**
     * 重新格式化传入的时间
     */
    public static String reformatDateTime(String intervalHaveTime, String reformat) {
        // The input must match "yyyy-MM-dd HH:mm:ss". A parse failure returns an empty string.
        SimpleDateFormat sdfReformat = new SimpleDateFormat(reformat);
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME);
        Date date = null;
        try {
            date = sdf.parse(intervalHaveTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return sdfReformat.format(date);
    }

    /**
     * 转换时间格式
     */
    public static String convertDateString(String dateString, String reformat, String originalStr) {
        SimpleDateFormat sdfReformat = new SimpleDateFormat(reformat);
        SimpleDateFormat sdf = new SimpleDateFormat(originalStr);
        String resultTime = "";
        try {
            // Parses with originalStr, then formats with reformat; for example, ("0830", "HH:mm",
            // "HHmm") gives 08:30. Any failure, including a bad pattern, leaves the empty string.
            resultTime = sdfReformat.format(sdf.parse(dateString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultTime;
    }

    /**
     * 获取相差天数
     *
     * @param futureTime 未来的某个时间
     * @param presentTime 当前时间
     */
    public static int getDaysBetween(long futureTime, String presentTime) {
        Date now = new Date(futureTime);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long between_days = 0;
        try {
            // Formatting and reparsing drops the time of day, so both sides sit at local midnight.
            // presentTime must be in yyyy-MM-dd form.
            Date todayDate = sdf.parse(sdf.format(now));
            //当前时间
            Date beforeDate = sdf.parse(presentTime);

            long todayDateTime = todayDate.getTime();
            long beforeDateTime = beforeDate.getTime();

            long difference = todayDateTime - beforeDateTime;
            // Rounding absorbs 23- or 25-hour days across a daylight-saving change: two days less
            // one hour is 1.96 days and rounds to 2. A futureTime before presentTime gives a
            // negative count, and a parse failure gives 0.
            between_days = Math.round(difference / (1000.0 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) between_days;
    }

    /**
     * 获取相差天数
     */
    public static int getDaysDifference(String endTime, String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME_MINUTE);
        float between_days = 0;
        try {
            Date endDate = sdf.parse(endTime);
            Date startDate = sdf.parse(startTime);
            long endDateTime = endDate.getTime();
            long startDateTime = startDate.getTime();

            long difference = endDateTime - startDateTime;
            // Days are kept as a float, and the final cast truncates toward zero. So 36 hours
            // gives 1 and -36 hours gives -1.
            between_days = difference / 1000f / 60f / 60f / 24f;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 不足一天的负差值按 -1 天算
        if (between_days != 0) {
            if (between_days < 0 && between_days > -1) {
                between_days = -1;
            }
        }

        // A parse failure leaves 0, which skips the -1 rule.
        return (int) between_days;
    }

    /**
     * 获取两个时间相差的天数（绝对值）
     */
    public static int absDaysBetween(Date futureTime, Date presentTime) {
        // Integer division truncates; for example, 47 hours apart gives 1.
        return (int) (Math
                .abs(futureTime.getTime() - presentTime.getTime()) / 1000 / 60 / 60 / 24);
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        // Reads the device clock at call time. HH runs from 00 to 23.
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
        String currentTime = formatter.format(new Date(System.currentTimeMillis()));

        return currentTime;
    }


    /**
     * 第一个时间是不是在第二个之后
     */
    public static boolean isDateAfter(String firstTime, String secondTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE);
        try {
            Date focusDate = formatter.parse(firstTime);
            Date recentDate = formatter.parse(secondTime);
            // Only calendar days are compared, so the same day gives false. A parse failure also
            // gives false.
            if (focusDate.getTime() > recentDate.getTime()) {
                return true;
            } else return false;

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取预定时间
     *
     * @param repeatDate 第一次执行的时间，精确到分钟
     * @param setPeridoc 间隔时间
     */
    public static String getScheduledTime(String repeatDate, int setPeridoc, int addTime) {

        // Returns one of three strings: "next", an HH:mm time, or "no".
        Date minDate = new Date();
        Date nextDate = new Date();
        Date nowDate = new Date();
        long diff = 0L;

        SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_HOUR_MINUTE);
        SimpleDateFormat sdf2 = new SimpleDateFormat(FORMAT_DATE);
        try {
            //当前时间 时分
            nowDate = sdf1.parse(sdf1.format(System.currentTimeMillis()));
            // nowDate and minDate hold only a time of day on the formatter's base day, so they
            // compare directly. repeatDate must be in HH:mm form.
            minDate = sdf1.parse(repeatDate);

            //设定的时间加上间隔小时数 用于整个时间跨度大于一天而需要往后排一天
            diff = minDate.getTime() + (long) setPeridoc * addTime * 1000L * 60L * 60L;

            //当前时间 月日
            Date nowDay = sdf2.parse(sdf2.format(System.currentTimeMillis()));
            //23:59
            Date nowHour = sdf1.parse("23:59");

            //当天 23:59
            long nowDayHours = nowDay.getTime() + nowHour.getTime();
            System.out.println(diff + ":" + nowDayHours);
            // diff is the start time plus setPeridoc * addTime hours, computed in long; for
            // example, 08:00 with 2 and 3 gives 14:00. nowDay appears on both sides, so this tests
            // whether diff passes 23:59 on that base day. For example, 20:00 plus 6 hours returns
            // "next".
            if (diff + nowDay.getTime() > nowDayHours) {
                return "next";
            }

            // Otherwise the shifted time is returned as HH:mm if it is still ahead of the current
            // clock time, and "no" if not. A parse failure also ends in "no".
            if (diff > nowDate.getTime()) {
                return sdf1.format(diff);
            } else {
                return "no";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "no";
    }

    /**
     * 是不是在执行时间之后
     */
    public static boolean isTimeAfter(long currentTime, String executeTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // currentTime is in epoch milliseconds. Exactly the minute of executeTime gives false,
            // as does a parse failure.
            Date executeDate = formatter.parse(executeTime);
            if (currentTime > executeDate.getTime()) {
                return true;
            } else return false;

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 第一个时间是不是不早于第二个
     */
    public static boolean isDateTimeNotBefore(String firstTime, String secondTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date focusDate = formatter.parse(firstTime);
            Date recentDate = formatter.parse(secondTime);
            // Unlike isDateAfter, equal times give true here.
            if (focusDate.getTime() >= recentDate.getTime()) {
                return true;
            } else return false;

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 格式化时间
     *
     * @param outFormat 输出格式
     */
    public static String formatDateAs(Date date, String outFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(outFormat);
        return sdf.format(date);
    }

    public static String formatDateTime12Or24(Date date, Boolean is24) {
        String format = "yyyy-MM-dd HH:mm";
        // is24 is unboxed, so null throws NullPointerException. hh gives 01 to 12 with no AM/PM
        // marker, so 09:00 and 21:00 both print as 09.
        if (!is24) {
            format = "yyyy-MM-dd hh:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * 格式化日期   *年*月*日  **:**
     */
    public static String formatChineseDateTime(Date date) {
        // hh is the 12-hour clock with no AM/PM marker, as in the 12-hour branch above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 hh:mm");
        return sdf.format(date);
    }


    /**
     * 格式化时间 时：分
     */
    public static String formatHourMinute(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

}
