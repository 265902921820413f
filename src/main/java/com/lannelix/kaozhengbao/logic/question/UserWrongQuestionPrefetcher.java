/*
 * Supplies FCDataPrefetcher with the current user's wrong-question records, looking them up
 * through QuestionLogic one question id at a time.
 */
package com.lannelix.kaozhengbao.logic.question;

import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.datasource.FCDataPrefetcher;

public class UserWrongQuestionPrefetcher extends FCDataPrefetcher<UserWrongQuestion>
{

	public UserWrongQuestionPrefetcher(int priority, int[] questionIds, UserWrongQuestion[] targetWrongQuestion)
	{
		super(priority, questionIds, targetWrongQuestion);
	}

	@Override
	protected UserWrongQuestion[] getFromDb(int priority, int[] keys)
	{
		UserWrongQuestion targetWrongQuestion[] = new UserWrongQuestion[keys.length];
		// Slot i always holds the lookup for keys[i], so results line up with the keys, with one
		// query per key.
		for (int i = 0; i < keys.length; ++i)
		{
			targetWrongQuestion[i] = QuestionLogic.getInstance().getWrongQuestion(keys[i]);
		}
		return targetWrongQuestion;
	}

}
