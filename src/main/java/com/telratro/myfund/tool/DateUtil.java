/*
 * Static date helpers built on SimpleDateFormat and Calendar in the default time zone, with the
 * China locale. DatePattern names the supported layouts. stringToDate and dateToString are lenient
 * and return null or "" on bad input, while the string-to-string conversions go through
 * parseStrict and throw IllegalArgumentException instead. The remaining methods compare dates,
 * shift them by days or months, and test the current time against ranges.
 */
package com.telratro.myfund.tool;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：字符串与日期互转、比较、星期等
 */
public class DateUtil {

    /**
     * 日期格式
     */
    public enum DatePattern {
        /**
         * ALL_TIME and ONLY_HOUR_MY_TIME share one layout, as do ONLY_DAY and TEST, so each pair
         * formats identically.
         */
        ALL_TIME("yyyy-MM-dd HH:mm:ss"),
        ONLY_DAY("yyyy-MM-dd"),
        ONLY_DAY2("yyyyMMdd"),
        ONLY_DAY3("yyyy/MM/dd"),
        ONLY_DAY4("yyyy年MM月dd日 HH:mm"),
        ONLY_DAY5("yyyyMMddHHmm"),
        ONLY_MINUTE("yyyy-MM-dd HH:mm"),
        ONLY_MONTH_DAY("MM-dd"),
        ONLY_TIME("HH:mm:ss"),
        ONLY_HOUR_MY_TIME("yyyy-MM-dd HH:mm:ss"),
        TEST("yyyy-MM-dd");

        private final String value;

        DatePattern(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(DatePattern pattern) {
        // A new formatter on each call, because SimpleDateFormat holds mutable state and must not
        // be shared across threads.
        return new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
    }

    /**
     * 按格式严格解析，整串都要对得上，否则抛出异常
     */
    private static Date parseStrict(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient mode rejects out-of-range fields such as "2024-13-01". The index check below
        // rejects trailing text such as "2024-01-01x", which parse alone would accept.
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = date == null ? null : sdf.parse(date, pos);
        // A null date is caught by d == null first, so date.length() is never reached for it.
        if (d == null || pos.getIndex() != date.length()) {
            throw new IllegalArgumentException("日期格式不符: " + date + " / " + pattern);
        }
        return d;
    }

    /** 当前时间按格式输出 */
    public static String getNowDate(DatePattern pattern) {
        return format(pattern).format(new Date());
    }

    /** 当前时间，精度截到格式所含的部分 */
    public static Date getNowDateData(DatePattern pattern) {
        // Formatting and then reparsing drops whatever the pattern lacks. With ONLY_DAY the result
        // is today at midnight.
        return stringToDate(getNowDate(pattern), pattern);
    }

    /** 字符串转日期，解析失败返回null */
    public static Date stringToDate(String date, DatePattern pattern) {
        if (date == null) {
            return null;
        }
        try {
            // Default parsing is lenient, so "2024-13-01" rolls over to 2025-01-01 instead of
            // failing.
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 日期转字符串 */
    public static String dateToString(Date date, DatePattern pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern).format(date);
    }

    /** 把from格式的日期串换成to格式；格式不符时抛出异常 */
    public static String stringToStringToDate(String date, DatePattern from, DatePattern to) {
        return format(to).format(parseStrict(date, from.getValue()));
    }

    /** 把pattern格式的日期串换成"yyyy年M月d日"；格式不符时抛出异常 */
    public static String stringToStringToDate(String date, DatePattern pattern) {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(parseStrict(date, pattern.getValue()));
    }

    /** 把pattern格式的日期串换成 MM-dd（图表横轴用）；格式不符时抛出异常 */
    public static String stringToStringToDate0(String date, DatePattern pattern) {
        return stringToStringToDate(date, pattern, DatePattern.ONLY_MONTH_DAY);
    }

    /** 同 stringToStringToDate(date, from, to) */
    public static String dateConvertion(String date, DatePattern from, DatePattern to) {
        return stringToStringToDate(date, from, to);
    }

    /**
     * 比较两个日期：前者大返回"1"，后者大返回"2"，相等返回"3"，无法解析返回"0"
     */
    public static String isDateOneBigger(String str1, String str2, DatePattern pattern) {
        Date d1 = stringToDate(str1, pattern);
        Date d2 = stringToDate(str2, pattern);
        if (d1 == null || d2 == null) {
            return "0";
        }
        int c = d1.compareTo(d2);
        return c > 0 ? "1" : (c < 0 ? "2" : "3");
    }

    /** 排序用：前者晚返回1，前者早返回-1，相同或无法解析返回0（按日期升序） */
    public static int isDateOneBiggerSort(String str1, String str2, DatePattern pattern) {
        String r = isDateOneBigger(str1, str2, pattern);
        // Fits a Comparator for ascending date order. Unparsable dates compare equal to
        // everything.
        return "1".equals(r) ? 1 : ("2".equals(r) ? -1 : 0);
    }

    /** 两个日期相差的天数（date2 - date1） */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Integer division truncates partial days toward zero. For example, 47 hours apart gives
        // 1, and a negative gap gives a negative count.
        return (int) ((date2.getTime() - date1.getTime()) / (1000L * 3600 * 24));
    }

    /** 某年某月的天数 */
    public static int daysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Setting day 1 keeps the month from rolling over. For example, (2023, 2) gives 28.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 当前时间是否在 [beginHour:beginMin, endHour:endMin] 之内 */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // Both ends are inclusive, counted in minutes since midnight: 9:30 to 11:30 is 570..690. A
        // range that crosses midnight never matches here.
        return now >= beginHour * 60 + beginMin && now <= endHour * 60 + endMin;
    }

    /** 星期几，如"周一" */
    public static String getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        // A null date falls back to now. After the -1, DAY_OF_WEEK (1..7 from Sunday) indexes
        // WEEKS directly.
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 星期几的序号：周一为1 …… 周日为7 */
    public static int getIndexWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Sunday, which is 0 after the shift, becomes 7, giving Monday-first numbering.
        return w == 0 ? 7 : w;
    }

    /** 是否周末，date格式 yyyy-MM-dd */
    public static boolean isWeekend(String date) throws ParseException {
        Date d = format(DatePattern.ONLY_DAY).parse(date);
        // In this numbering 6 and 7 are Saturday and Sunday. An unparsable string throws
        // ParseException.
        return getIndexWeekOfDate(d) >= 6;
    }

    /** 在 yyyy-MM-dd HH:mm:ss 的时间上加减天数 */
    public static String getTodayOrYesterday(String date, int days) {
        Calendar c = Calendar.getInstance();
        Date d = stringToDate(date, DatePattern.ALL_TIME);
        // An unparsable date falls back to the current time before the shift, so the result is
        // still a valid date string.
        if (d != null) {
            c.setTime(d);
        }
        c.add(Calendar.DATE, days);
        return dateToString(c.getTime(), DatePattern.ALL_TIME);
    }

    /** 后一天，yyyy-MM-dd */
    public static String getTomorrow(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        return dateToString(c.getTime(), DatePattern.ONLY_DAY);
    }

    /** pattern格式的日期加减天数 */
    public static String getYesterday(String date, int days, DatePattern pattern) {
        Calendar c = Calendar.getInstance();
        Date d = stringToDate(date, pattern);
        if (d != null) {
            c.setTime(d);
        }
        c.add(Calendar.DATE, days);
        return dateToString(c.getTime(), pattern);
    }

    /** yyyyMMdd 的一个月前 */
    public static String getago(String date) {
        Calendar c = Calendar.getInstance();
        Date d = stringToDate(date, DatePattern.ONLY_DAY2);
        if (d != null) {
            c.setTime(d);
        }
        // Calendar clamps to the month's last day, so 20240331 gives 20240229.
        c.add(Calendar.MONTH, -1);
        return dateToString(c.getTime(), DatePattern.ONLY_DAY2);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前时间戳（秒） */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 当前时间是否在两个 yyyy/MM/dd HH:mm 时间之间 */
    public static boolean inSpecificTime(String begin, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        try {
            long now = System.currentTimeMillis();
            // Both ends are inclusive. An unparsable bound makes the result false.
            return now >= sdf.parse(begin).getTime() && now <= sdf.parse(end).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /** 当前时刻是否在 HH:mm ~ HH:mm 之间（结束早于开始时跨过零点） */
    public static boolean inSpecificTime1(String begin, String end) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int b = minutes(begin);
        int e = minutes(end);
        if (b <= e) {
            return now >= b && now <= e;
        }
        // Wrap case: for 22:00 to 06:00, both 23:00 (1380 ≥ 1320) and 03:00 (180 ≤ 360) match.
        return now >= b || now <= e;
    }

    private static int minutes(String hm) {
        String[] s = hm.split(":");
        // For example, "9:05" gives 545. A string without a colon, or with non-digits, throws.
        return Integer.parseInt(s[0].trim()) * 60 + Integer.parseInt(s[1].trim());
    }
}
