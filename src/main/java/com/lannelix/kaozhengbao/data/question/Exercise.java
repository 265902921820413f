/*
 * Holds an exercise's id, type and score arrays together with the user's answers keyed by Integer,
 * and tells whether all or any of those answers are finished. userAnswers starts as an empty
 * HashMap. setUserAnswers may replace it, and both checks treat null as nothing answered.
 * getUserAnswers hands out the live map, so edits by callers change what the checks see.
 */
package com.lannelix.kaozhengbao.data.question;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Exercise extends BaseExercise
{
	private int[] keypointIds; // 知识点id
	private int[] questionIds; // 问题id	
	private int[] questionTypes; // 问题type
	
	private float[] questionScores; // 问题分数

	private Map<Integer, UserAnswer> userAnswers = new HashMap<Integer, UserAnswer>();

	// ================ getter / setter ================//

	public int[] getKeypointIds()
	{
		return keypointIds;
	}

	public void setKeypointIds(int[] keypointIds)
	{
		this.keypointIds = keypointIds;
	}

	public int[] getQuestionIds()
	{
		return questionIds;
	}

	public void setQuestionIds(int[] questionIds)
	{
		this.questionIds = questionIds;
	}

	public int[] getQuestionTypes()
	{
		return questionTypes;
	}

	public void setQuestionTypes(int[] questionTypes)
	{
		this.questionTypes = questionTypes;
	}

	public Map<Integer, UserAnswer> getUserAnswers()
	{
		synchronized (userAnswers)
		{
			return userAnswers;
		}
	}

	public void setUserAnswers(Map<Integer, UserAnswer> userAnswers)
	{
		this.userAnswers = userAnswers;
	}

	public boolean isAllQuestionDone()
	{
		boolean isAllDone = false;
		if (userAnswers == null || userAnswers.size() == 0)
		{
			return isAllDone;
		}
		else
		{
			// Keys are looked up as positions 0 to size-1. With answers at keys 0 and 1, both
			// done, the result is true. With keys 0 and 2, get(1) is null and the result is false.
			for (int i = 0; i < userAnswers.size(); i++)
			{
				UserAnswer answer = userAnswers.get(i);
				if (answer == null || !answer.isDone())
				{
					return isAllDone;
				}
			}
			isAllDone = true;
		}
		return isAllDone;
	}

	public boolean isAnyQuestionDone()
	{
		if (userAnswers != null)
		{
			synchronized (userAnswers)
			{
				Iterator<UserAnswer> answersIterator = userAnswers.values().iterator();
				while (answersIterator.hasNext())
				{
					UserAnswer answer = answersIterator.next();
					if (answer.isDone())
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public float[] getQuestionScores()
	{
		return questionScores;
	}

	public void setQuestionScores(float[] questionScores)
	{
		this.questionScores = questionScores;
	}
}
