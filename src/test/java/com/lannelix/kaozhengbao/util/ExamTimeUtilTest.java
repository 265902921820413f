/*
 * Checks ExamTimeUtil.getDay against exam days built relative to today. Three days ahead gives 3,
 * today gives 0, and a past day also gives 0 rather than a negative count.
 */
package com.lannelix.kaozhengbao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class ExamTimeUtilTest {

    /** The exam day in seconds, as the date picker stores it: midnight GMT+8. */
    private static long examDay(int daysFromToday) {
        // The calendar starts at the current moment in GMT+8 and is then moved by whole days.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Setting the date fields with zero hours, minutes and seconds moves it to midnight, but
        // milliseconds are left as they were. The division by 1000 then drops them.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void countsCalendarDaysAndStopsAtZero() {
        assertEquals(3, ExamTimeUtil.getDay(examDay(3)));
        assertEquals(0, ExamTimeUtil.getDay(examDay(0)));
        assertEquals(0, ExamTimeUtil.getDay(examDay(-2)));
    }
}
