/*
 * Base type for a user's answer to a question. Subclasses decide through isDone when an answer
 * counts as given, and correctness is plain equality with the reference answer. Deserializer turns
 * JSON input into answers.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public abstract class Answer extends BaseData {

	public static final int STATUS_CORRECT = 1;
	public static final int STATUS_WRONG = -1;
	public static final int STATUS_NOT_ANSWERED = 10;

	public static final int CHOICE_TYPE = 101;
	public static final int BLANK_FILING_TYPE = 102;

	/**
	 * Every JSON answer is read as a ChoiceAnswer whatever its content. A JsonException is logged
	 * and yields null instead of propagating.
	 */
	public static class Deserializer implements JsonDeserializer<Answer> {
		@Override
		public Answer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			Answer answer = null;
			try {
				answer = JsonMapper.parseJsonObject(json, ChoiceAnswer.class);
			} catch (JsonException e) {
				FCLog.e(this, e);
			}
			return answer;
		}
	}

	public boolean isAnswered() {
		return isDone();
	}

	/**
	 * Relies on the subclass's equals, so for ChoiceAnswer two distinct answers whose choice is
	 * null are never correct.
	 */
	public boolean isCorrect(Answer another) {
		return this.equals(another);
	}
	
	public boolean isWrong(Answer another) {
		return !this.equals(another);
	}

	abstract public boolean isDone();
}
