/*
 * Loads stored user questions for FCDataPrefetcher in one batch lookup through QuestionLogic.
 */
package com.lannelix.kaozhengbao.logic.question;

import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.datasource.FCDataPrefetcher;

public class QuestionPrefetcher extends FCDataPrefetcher<UserQuestion>
{
	public QuestionPrefetcher(int priority, int[] unitIds, UserQuestion[] targetArray)
	{
		super(priority, unitIds, targetArray);
	}

	@Override
	protected UserQuestion[] getFromDb(int priority, int[] keys)
	{
		// Missing questions leave null slots at the end, and the order is whatever the table
		// returns.
		UserQuestion[] fromDb = new UserQuestion[keys.length];
		return QuestionLogic.getInstance().getQuestion(keys).toArray(fromDb);
	}
}
