/*
 * Formats the current clock time and computes second differences between HH:mm:ss strings within a
 * single day.
 */
package com.telratro.myfund.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时刻计算（HH:mm:ss）
 */
public class TimeUtil {

    /** 现在的时刻 HH:mm:ss */
    public String getNowDayTime() {
        // Uses the device's default time zone. Locale.CHINA fixes only the formatting locale.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 从时刻 from 到时刻 to 相差的秒数（to早于from时为负） */
    public String cir(String from, String to) {
        // For example, cir("10:00:00", "09:59:30") is 35970 - 36000 = "-30". Times are not wrapped
        // past midnight.
        return String.valueOf(seconds(to) - seconds(from));
    }

    private int seconds(String time) {
        String[] s = time.trim().split(":");
        int total = 0;
        for (int i = 0; i < 3; i++) {
            // Missing fields count as 0, so "1:02" is read as 01:02:00, or 3720 seconds. A
            // non-numeric part makes Integer.parseInt throw NumberFormatException.
            total = total * 60 + (i < s.length ? Integer.parseInt(s[i].trim()) : 0);
        }
        return total;
    }
}
