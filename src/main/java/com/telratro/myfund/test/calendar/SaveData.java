/*
 * Immutable year, month and day triple. SelectCalendar stores months starting at 1, which is what
 * CalendarUtils.getWeek expects.
 */
package com.telratro.myfund.test.calendar;

/**
 * 日历上选中的一天：年、月、日。
 */
public class SaveData {
    private int year;
    private int month;
    private int day;

    public SaveData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
