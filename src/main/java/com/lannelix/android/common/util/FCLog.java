/*
 * Wraps android.util.Log so the tag can be a String, a Class or any object, and prefixes each tag
 * with "fc-log-" so lines logged through it share one filterable prefix.
 */
package com.lannelix.android.common.util;

import android.util.Log;

public class FCLog {

	private static String buildTag(Object classOrTag) {
		// A String is used as is, a Class gives its simple name, and any other object gives its
		// runtime class's simple name, so passing an instance of MainActivity yields
		// "fc-log-MainActivity"; a null tag throws NullPointerException.
		return "fc-log-" + (classOrTag instanceof String ? (String) classOrTag : classOrTag instanceof Class ? ((Class<?>) classOrTag).getSimpleName() : classOrTag.getClass().getSimpleName());
	}

	public static void d(Object tag, String msg) {
		Log.d(buildTag(tag), msg);
	}

	public static void d(Object tag, Throwable tr) {
		Log.d(buildTag(tag), "", tr);
	}

	public static void e(Object tag, String msg) {
		Log.e(buildTag(tag), msg);
	}

	public static void e(Object tag, String msg, Throwable tr) {
		Log.e(buildTag(tag), msg, tr);
	}

	public static void e(Object tag, String formatMsg, Object[] args) {
		// A format string that does not match args throws before anything is logged.
		e(tag, String.format(formatMsg, args));
	}

	public static void e(Object tag, Throwable tr) {
		Log.e(buildTag(tag), "", tr);
	}

	public static void i(Object tag, String msg) {
		// The null Throwable means only the message is logged.
		FCLog.i(tag, msg, null);
	}

	public static void i(Object tag, String msg, Throwable tr) {
		Log.i(buildTag(tag), msg, tr);
	}

	public static void i(Object tag, Throwable tr) {
		FCLog.i(tag, "", tr);
	}

	public static void w(Object tag, String msg) {
		Log.w(buildTag(tag), msg);
	}

	public static void w(Object tag, String msg, Throwable tr) {
		Log.w(buildTag(tag), msg, tr);
	}

	public static void w(Object tag, Throwable tr) {
		Log.w(buildTag(tag), "", tr);
	}
}
