package com.lannelix.kaozhengbao.util;

import java.util.Calendar;
import java.util.TimeZone;

public class ExamTimeUtil {

	private static final long DAY_MILLIS = 24 * 3600 * 1000L;

	/**
	 * Days left until the exam: whole calendar days (GMT+8, the zone the exam date is picked in)
	 * from today to the exam day, 0 on the exam day and after it.
	 *
	 * @param examTime the exam day in seconds, as the date picker stores it
	 */
	public static int getDay(long examTime) {
		long examDay = startOfDay(examTime * 1000);
		long today = startOfDay(System.currentTimeMillis());
		long days = (examDay - today) / DAY_MILLIS;
		return days > 0 ? (int) days : 0;
	}

	private static long startOfDay(long millis) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
