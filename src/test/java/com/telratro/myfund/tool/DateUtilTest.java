/*
 * Exercises DateUtil's parsing, reformatting, comparison, weekday, month-length and day-stepping
 * helpers on fixed dates around May 2023 and the end of February; 2023-05-07 is a Sunday.
 */
package com.telratro.myfund.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telratro.myfund.tool.DateUtil.DatePattern;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void convertsBetweenPatterns() {
        // The two-pattern form parses with the first pattern and formats with the second.
        assertEquals("2023-05-07", DateUtil.stringToStringToDate("20230507", DatePattern.ONLY_DAY2, DatePattern.ONLY_DAY));
        // With only the source pattern given, the output is the Chinese year-month-day form
        // without leading zeros.
        assertEquals("2023年5月7日", DateUtil.stringToStringToDate("2023-05-07", DatePattern.ONLY_DAY));
        // This variant keeps only the month and day, as MM-dd.
        assertEquals("05-07", DateUtil.stringToStringToDate0("20230507", DatePattern.ONLY_DAY2));
    }

    /** Callers try yyyyMMdd first and fall back to yyyyMMddHHmm on the exception. */
    @Test
    public void conversionRefusesAStringLongerOrOtherThanThePattern() {
        // Parsing is strict: twelve digits under the eight-digit day pattern throw instead of
        // dropping the trailing time.
        assertThrows(IllegalArgumentException.class,
                () -> DateUtil.stringToStringToDate("202305071230", DatePattern.ONLY_DAY2, DatePattern.ONLY_MINUTE));
        // A minute-level source pattern reads the same string in full, which gives 12:30.
        assertEquals("2023-05-07 12:30",
                DateUtil.stringToStringToDate("202305071230", DatePattern.ONLY_DAY5, DatePattern.ONLY_MINUTE));
        // Hyphens also fail the compact day pattern.
        assertThrows(IllegalArgumentException.class,
                () -> DateUtil.stringToStringToDate("2023-05-07", DatePattern.ONLY_DAY2, DatePattern.ONLY_DAY));
    }

    @Test
    public void stringToDateGivesNullWhenUnparsable() {
        // Unparsable text gives null instead of throwing.
        assertNull(DateUtil.stringToDate("soon", DatePattern.ONLY_DAY));
    }

    @Test
    public void isDateOneBiggerAnswersOneTwoThreeOrZero() {
        // Answers are strings: 1 when the first date is later, 2 when it is earlier, 3 when the
        // dates are equal, and 0 when the first cannot be parsed, as with the empty string here.
        assertEquals("1", DateUtil.isDateOneBigger("2023-05-08", "2023-05-07", DatePattern.ONLY_DAY));
        assertEquals("2", DateUtil.isDateOneBigger("2023-05-06", "2023-05-07", DatePattern.ONLY_DAY));
        assertEquals("3", DateUtil.isDateOneBigger("2023-05-07", "2023-05-07", DatePattern.ONLY_DAY));
        assertEquals("0", DateUtil.isDateOneBigger("", "2023-05-07", DatePattern.ONLY_DAY));
        // The sort variant returns an int, here -1 because the first date is earlier.
        assertEquals(-1, DateUtil.isDateOneBiggerSort("20230506", "20230507", DatePattern.ONLY_DAY2));
    }

    @Test
    public void weekdaysCountMondayAsOneAndSundayAsSeven() throws Exception {
        assertEquals("周日", DateUtil.getWeekOfDate(DateUtil.stringToDate("2023-05-07", DatePattern.ONLY_DAY)));
        // The index counts Monday as 1 through Sunday as 7, unlike Calendar.DAY_OF_WEEK, which
        // puts Sunday first.
        assertEquals(7, DateUtil.getIndexWeekOfDate(DateUtil.stringToDate("2023-05-07", DatePattern.ONLY_DAY)));
        assertEquals(1, DateUtil.getIndexWeekOfDate(DateUtil.stringToDate("2023-05-08", DatePattern.ONLY_DAY)));
        // 2023-05-06 is a Saturday and 2023-05-05 is a Friday.
        assertTrue(DateUtil.isWeekend("2023-05-06"));
        assertFalse(DateUtil.isWeekend("2023-05-05"));
    }

    @Test
    public void monthLengthsAndDayDifferences() {
        // 2024 is a leap year, so its February has 29 days; 2023's has 28.
        assertEquals(29, DateUtil.daysOfMonth(2024, 2));
        assertEquals(28, DateUtil.daysOfMonth(2023, 2));
        // From 27 February to 2 March 2023 passes 28 February, 1 March and 2 March: three days.
        assertEquals(3, DateUtil.differentDaysByMillisecond(
                DateUtil.stringToDate("2023-02-27", DatePattern.ONLY_DAY),
                DateUtil.stringToDate("2023-03-02", DatePattern.ONLY_DAY)));
    }

    @Test
    public void dayAndMonthStepsCrossMonthEnds() {
        // Stepping -1 day from 1 March 2023 crosses back to 28 February and keeps the time of day.
        assertEquals("2023-02-28 10:00:00", DateUtil.getTodayOrYesterday("2023-03-01 10:00:00", -1));
        assertEquals("2023-03-01", DateUtil.getTomorrow(DateUtil.stringToDate("2023-02-28", DatePattern.ONLY_DAY)));
        // A step of +1 from 31 December rolls into the next year.
        assertEquals("20230101", DateUtil.getYesterday("20221231", 1, DatePattern.ONLY_DAY2));
        // One month back from 31 March lands in February, which has no 31st, so the day clamps to
        // the 28th.
        assertEquals("20230228", DateUtil.getago("20230331"));
    }
}
