package com.lannelix.kaozhengbao.util;

import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;

import java.util.Arrays;

/**
 * A choice is stored as the 0-based indexes of the chosen options joined by commas, e.g. "1,3";
 * the letters A, B, C ... stand for indexes 0, 1, 2 ...
 */
public class AnswerUtils {

	/**
	 * The values sorted ascending with repeats dropped; null gives an empty array.
	 */
	public static int[] normalize(int[] values) {
		if (values == null || values.length == 0) {
			return new int[0];
		}
		int[] sorted = values.clone();
		Arrays.sort(sorted);
		int n = 1;
		for (int i = 1; i < sorted.length; i++) {
			if (sorted[i] != sorted[n - 1]) {
				sorted[n++] = sorted[i];
			}
		}
		return Arrays.copyOf(sorted, n);
	}

	/**
	 * "1,3" gives {1, 3}; null or blank text gives an empty array. Blank parts are skipped.
	 */
	public static int[] toInt(String choice) {
		if (StringUtils.isBlank(choice)) {
			return new int[0];
		}
		String[] parts = choice.split(",");
		int[] result = new int[parts.length];
		int n = 0;
		for (String part : parts) {
			if (!StringUtils.isBlank(part)) {
				result[n++] = Integer.parseInt(part.trim());
			}
		}
		return Arrays.copyOf(result, n);
	}

	/**
	 * {1, 3} gives "1,3", in the given order; an empty array gives "".
	 */
	public static String toString(int[] indexes) {
		StringBuilder sb = new StringBuilder();
		if (indexes != null) {
			for (int i = 0; i < indexes.length; i++) {
				if (i > 0) {
					sb.append(',');
				}
				sb.append(indexes[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 0 gives "A", 1 gives "B" ...
	 */
	public static String toLetter(int index) {
		return String.valueOf((char) ('A' + index));
	}

	/**
	 * The letters of a choice answer, e.g. "1,3" gives "BD"; no answer or an empty choice gives "".
	 */
	public static String toLetters(Answer answer) {
		if (!(answer instanceof ChoiceAnswer)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int index : toInt(((ChoiceAnswer) answer).getChoice())) {
			sb.append(toLetter(index));
		}
		return sb.toString();
	}
}
