/*
 * Formats a count of seconds as two-digit minutes and seconds capped at 999 and 59, and formats
 * Unix timestamps given in seconds with a caller-supplied pattern.
 */
package com.lannelix.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static int[] splitDuration(int duration) {
        int minute = duration / 60;
        int second = duration % 60;

        // Example: 60061 seconds splits into 1001 minutes and 1 second, which is clamped to 999
        // and 59.
        if (minute > 999) {
            minute = 999;
            second = 59;
        }

        return new int[]{minute, second};
    }

    public static String formatDurationForQuestionBar(int duration) {
        int[] s = splitDuration(duration);

        return String.format("%02d:%02d", s[0], s[1]);
    }

    public static String formatDurationForReport(int duration) {
        int[] s = splitDuration(duration);

        return String.format("%02d分%02d秒", s[0], s[1]);
    }

    public static String dateFormat(long timestamp, String format) {
        // The input is in seconds and Date needs milliseconds.
        timestamp *= 1000;
        SimpleDateFormat f = new SimpleDateFormat(format);
        return f.format(new Date(timestamp));
    }
}
