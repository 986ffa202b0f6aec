// Stands in for AndroidPicker (cn.qqtheme.framework.util.DateUtils): day-precision date parsing.
package cn.qqtheme.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Parses "yyyy-MM-dd"; null when the text is not such a date. */
    public static Date parseDateToDay(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /** Parses "yyyyMMdd"; null when the text is not such a date. */
    public static Date parseDateToDay1(String date) {
        return parse(date, "yyyyMMdd");
    }

    private static Date parse(String date, String pattern) {
        if (date == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
