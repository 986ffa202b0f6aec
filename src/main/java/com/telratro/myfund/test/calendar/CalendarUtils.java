/*
 * Date helpers built on java.util.Calendar in the default time zone. They give the current year,
 * month and day, the weekday of a SaveData date, and the length of a month.
 */
package com.telratro.myfund.test.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历用的日期工具。
 */
public class CalendarUtils {

    public static int getCurentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，从 0 开始（一月为 0）。
     */
    public static int getCurentNowMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某天是星期几：0 为星期日，6 为星期六。月份按 1 开始解析。
     */
    public static int getWeek(SaveData data) throws ParseException {
        // Single M and d let unpadded values such as "2024-3-5" parse. The SaveData month must
        // therefore start at 1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(data.getYear() + "-" + data.getMonth() + "-" + data.getDay()));
        // DAY_OF_WEEK runs 1..7 starting from Sunday, so the shift yields the 0..6 column index.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 某月的天数，月份从 1 开始。
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so only the year and month set below decide the
        // result. For example, (2024, 2) gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
