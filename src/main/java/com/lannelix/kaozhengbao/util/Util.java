package com.lannelix.kaozhengbao.util;

import java.util.Locale;

public class Util {

	private static final int QUESTION_ID_MASK = 0x2A5F3C;

	/**
	 * The request key for the current second, as AbsRequest would send it.
	 */
	public static String getKey() {
		return SecUtil.getKey(String.valueOf(System.currentTimeMillis() / 1000));
	}

	/**
	 * The code a user quotes for a question instead of its id: the id masked and written in base
	 * 36, upper case. The same id always gives the same code.
	 */
	public static String encryptQuestionId(int questionId) {
		return Integer.toString(questionId ^ QUESTION_ID_MASK, 36).toUpperCase(Locale.US);
	}

	/**
	 * The offline package's header image of a unit (chapter): images/unit_img_&lt;id&gt;.png,
	 * copied into the offline resource directory.
	 */
	public static String getUnitImageName(int unitId) {
		return "unit_img_" + unitId + ".png";
	}
}
