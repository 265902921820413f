/*
 * Gives screens one shared entry point to question data for the logged-in user: stored questions,
 * their key points and types, and the user's wrong and collected question lists. Many methods pass
 * straight through to a table from getDbStore() and add getCurrentLoginUserId(), so rows are
 * scoped to the current user. The wrapper builders merge wrong and collected rows into parallel
 * arrays of question ids, key point ids, categories and types, looking types up by question id in
 * one transaction. The only state here is the lazily created instance, and tucao also reaches the
 * current activity to open the feedback dialog.
 */
package com.lannelix.kaozhengbao.logic.question;

import android.util.Pair;

import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.data.question.OldExam;
import com.lannelix.kaozhengbao.data.question.UserCollectQuestion;
import com.lannelix.kaozhengbao.data.question.UserFeedbackQuestionWrapper;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.data.question.WrongCollectedQuestionWrapper;
import com.lannelix.kaozhengbao.logic.BaseLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.kaozhengbao.data.question.Options;
import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import java.util.Random;

public class QuestionLogic extends BaseLogic
{
	/**
	 * Set on the first getInstance call and never cleared, so every caller shares one object.
	 */
	private static QuestionLogic instance;

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static QuestionLogic getInstance()
	{
		if (instance == null)
		{
			instance = new QuestionLogic();
		}
		return instance;
	}

	public UserQuestion getQuestion(int questionId)
	{
		return getDbStore().getOfflineQuestionTable().getUserQuestion(questionId, getCurrentLoginUserId());
	}

	public List<UserQuestion> getQuestion(int[] questionIds)
	{
		return getDbStore().getOfflineQuestionTable().getUserQuestion(questionIds, getCurrentLoginUserId());
	}

	/**
	 * Ids with no stored question are dropped, so the result can be shorter than questionIds. Each
	 * kept id costs two lookups because getQuestion runs once for the check and once for the add.
	 * A null entry throws when it is unboxed to int.
	 */
	public List<UserQuestion> getListUserQuestion(Integer[] questionIds)
	{
		List<UserQuestion> list = new ArrayList<>();
		for (Integer id : questionIds)
		{
			if (getQuestion(id) != null)
			{
				list.add(getQuestion(id));
			}
		}
		return list;
	}

	public int[] getQuestionIds(int unitId)
	{
		return CollectionUtils.toIntArray(getDbStore().getOfflineQuestionTable().getQuestionIds(unitId));
	}

	/**
	 * Pairs are (question id, key point id), as the log below prints them. The shuffle with a
	 * nanoTime seed makes repeated calls pick different questions. The result is grouped in kpIds
	 * order and holds at most three pairs per key point. For example, with kpIds {5, 7}, where the
	 * shuffled list has four pairs for 5 and one for 7, the result is three pairs for 5 followed
	 * by one pair for 7. A key point repeated in kpIds has its pairs added again.
	 */
	public List<Pair<Integer, Integer>> getQuestionKeypointPairs(int[] kpIds, int topicTypeId)
	{
		List<Pair<Integer, Integer>> questionKeypointPairs = getDbStore().getOfflineQuestionTable().getQuestionKeypointPairs(kpIds, topicTypeId);

		long seed = System.nanoTime();
		Collections.shuffle(questionKeypointPairs, new Random(seed));

		List<Pair<Integer, Integer>> result = new ArrayList<>();
		for (int i = 0; i < kpIds.length; ++i)
		{
			int count = 0;
			for (Pair<Integer, Integer> pair : questionKeypointPairs)
			{
				FCLog.d(this, "kp_id = " + kpIds[i] + " kp_id = " + pair.second);
				// Unboxes pair.second, so a null key point id would throw here.
				if (kpIds[i] == pair.second)
				{
					if (count < 3) // only get three questions for each key point
					{
						result.add(pair);
					}

					// count keeps growing past three and only gates the add above.
					count++;
				}
			}
		}

		for (Pair<Integer, Integer> pair : result)
		{
			FCLog.d(this, "qId:" + pair.first + " kpId:" + pair.second);
		}
		return result;
	}

	public int[] getKeypointIds(int kpId)
	{
		return CollectionUtils.toIntArray(getDbStore().getKeyPointTable().getKeypointIds(kpId, getCurrentLoginUserId()));
	}

	public int[] getAllKeypointIds(int kpId)
	{
		return CollectionUtils.toIntArray(getDbStore().getKeyPointTable().getAllKeypointIds(kpId));
	}

	public int[] getBrushQuestionKeypointIds(int subjectId)
	{
		return CollectionUtils.toIntArray(getDbStore().getUserKeyPointTable().getBurshKpId(subjectId, getCurrentLoginUserId()));
	}

	public int[] getUnitExerciseKeypoint(int unitId)
	{
		return CollectionUtils.toIntArray(getDbStore().getKeyPointTable().getUnitKeypointIds(unitId, getCurrentLoginUserId()));
	}

	/**
	 * Returns types at the same indexes as questionIds, with one table lookup per id. All lookups
	 * run between one begin and end call on the offline question table, and an empty input gives
	 * an empty array.
	 */
	public int[] getQuestionTypes(int[] questionIds)
	{
		int[] questionTypes = new int[questionIds.length];
		getDbStore().getOfflineQuestionTable().beginWriteTransaction();
		int index = 0;
		for (int questionId : questionIds)
		{
			questionTypes[index] = getDbStore().getOfflineQuestionTable().getType(questionId);

			index += 1;
		}
		getDbStore().getOfflineQuestionTable().endWriteTransaction(true);
		return questionTypes;
	}

	public void collectionQuestion(int topicTypeId, int unitId, int questionId, int kpId, boolean collect)
	{
		// The collect flag is stored as 1 or 0.
		getDbStore().getUserCollectQuestionTable().collectQuestion(topicTypeId, unitId, questionId, getCurrentLoginUserId(), kpId, collect ? 1 : 0);
    }

	/**
	 * Options of a stored question; null when the question is not stored.
	 */
	public List<Options> getOptions(int questionId)
	{
		UserQuestion question = getQuestion(questionId);
		return question != null ? question.getOptions() : null;
	}

	/**
	 * Stores the collect state of the question under key point kpId and returns the question with
	 * its options and that state. A missing question gives null.
	 */
	public UserQuestion getQuestionByIndex(UserQuestion question, int kpId, List<Options> options, boolean isCollected, int mode)
	{
		if (question == null)
		{
			return null;
		}
		// Sets the options and the flag on the caller's own object, so the caller sees the change
		// without using the return value.
		question.setOptions(options);
		question.setIsCollected(isCollected ? 1 : 0);
		collectionQuestion(question.getTopic_id(), question.getUnit_id(), question.getSubject_id(), kpId, isCollected);
		return question;
	}

	public void collect(boolean collect, int questionId)
	{
		UserQuestion question = getQuestion(questionId);
		if (question != null)
		{
			collectionQuestion(questionId, question.getUnit_id(), question.getSubject_id(), question.getKp_id(), collect);
		}
	}

	/**
	 * Stores the collect flag the question carries.
	 */
	public void updateQuestionDiscuss(UserQuestion question)
	{
		// Any positive isCollected counts as collected, and zero or a negative value stores 0.
		collectionQuestion(question.getTopic_id(), question.getUnit_id(), question.getSubject_id(), question.getKp_id(),
				question.getIsCollected() > 0);
	}

	/**
	 * Uses the given userId rather than the logged-in user, writes 0 for each found question, and
	 * skips ids with no stored question.
	 */
	public void unCollectQuestion(List<Integer> questionIds, int userId)
	{
		for (Integer questionId : questionIds)
		{
			UserQuestion question = getQuestion(questionId);
			if (question != null)
			{
				getDbStore().getUserCollectQuestionTable().collectQuestion(questionId, question.getUnit_id(),
						question.getSubject_id(), userId, question.getKp_id(), 0);
			}
		}
	}

	/**
	 * 吐槽: opens the feedback dialog for the question on the current screen.
	 */
	public void tucao(int questionId)
	{
		FCActivity activity = FCRuntime.getInstance().getCurrentActivity();
		// With no current activity, no dialog is shown and nothing else happens.
		if (activity != null)
		{
			activity.mContextDelegate.showDialog(FeedbackDialog.class, FeedbackDialog.newBundle(questionId, 1));
		}
	}

    public void saveListWrongQuestion(List<UserWrongQuestion> wrongQuestions)
    {
        // Wraps all saves in one write transaction, and every row is saved under the current login
        // user.
        getDbStore().getUserWrongQuestionTable().beginWriteTransaction();
        for (UserWrongQuestion userWrongQuestion : wrongQuestions){
            getDbStore().getUserWrongQuestionTable().saveUserWrongQuestion(userWrongQuestion, getCurrentLoginUserId());
        }
        getDbStore().getUserWrongQuestionTable().endWriteTransaction(true);
    }

	public List<UserWrongQuestion> getListWrongQuestionByUnitParentId(int unitParentId)
	{
		return getDbStore().getUserWrongQuestionTable().getListWrongQuestionByUnitIdParentId(unitParentId, getCurrentLoginUserId());
	}

	public List<UserWrongQuestion> getListWrongQuestionBySubjectId(int subjectId)
	{
		return getDbStore().getUserWrongQuestionTable().getListWrongQuestionBySubjectId(subjectId, getCurrentLoginUserId());
	}

	public List<UserWrongQuestion> getListWrongQuestionBySubjectIdAndUnitIdAndKpId(int subjectId, int unitId, int kpId, int type)
	{
		// Unlike the other wrong-question queries here, this one passes no user id.
		return getDbStore().getUserWrongQuestionTable().getListWrongQuestionBySubjectIdAndUnitIdAndKpId(subjectId, unitId, kpId, type);
	}

	public UserWrongQuestion[] getUserWrongQuestions(int subjectId)
	{
		List<UserWrongQuestion> list = getListWrongQuestionBySubjectId(subjectId);
		// Sizing the array to the list fills it without leaving null slots.
		return list.toArray(new UserWrongQuestion[list.size()]);
	}

	public UserWrongQuestion getWrongQuestion(int questionId)
	{
		return getDbStore().getUserWrongQuestionTable().getUserWrongQuestionByUnitId(questionId, getCurrentLoginUserId());
	}

	public List<UserCollectQuestion> getListCollectedQuestion(int unitId)
	{
		return getDbStore().getUserCollectQuestionTable().getListCollectQuestion(unitId, getCurrentLoginUserId());
	}

	public List<UserCollectQuestion> getListCollectedQuestionBySubjectId(int subjectId)
	{
		return getDbStore().getUserCollectQuestionTable().getListCollectQuestionBySubjectId(subjectId, getCurrentLoginUserId());
	}

	public UserCollectQuestion[] getCollectedQuestions(int subjectId)
	{
		List<UserCollectQuestion> list = getListCollectedQuestionBySubjectId(subjectId);
		return list.toArray(new UserCollectQuestion[list.size()]);
	}

	public List<UserCollectQuestion> getListCollectedQuestionByParentId(int parentId)
	{
		return getDbStore().getUserCollectQuestionTable().getListCollectQuestionByParentId(parentId, getCurrentLoginUserId());
	}

	/**
	 * Count of collected questions for the subject and current user.
	 */
	public int getCollectQuestionCount(int subjectId)
	{
		return getDbStore().getUserCollectQuestionTable().getListCollectQuestionCountBySubjectId(subjectId, getCurrentLoginUserId());
	}

	public int getWrongQuestionCount(int subjectId)
	{
		return getDbStore().getUserWrongQuestionTable().getWrongQuestionCountBySubjectId(subjectId, getCurrentLoginUserId());
	}

	/**
	 * Builds the full wrapper, including the type lookups, to read its two counts. first is the
	 * wrong count and second is the collected count.
	 */
	public Pair<Integer, Integer> getCollectAndWrongQuestionCount(int subjectId)
	{
		WrongCollectedQuestionWrapper wrapper = getWrongCollectedQuestionWrapper(subjectId, true);
		return new Pair<Integer, Integer>(wrapper.getWrongQuestionCount(), wrapper.getCollectQuestionCount());
	}

	/**
	 * id is a subject id when isSubjectId is true and a unit parent id otherwise. Wrong rows fill
	 * the arrays first and collected rows follow, all at matching indexes. For example, 2 wrong
	 * and 1 collected rows give length 3: indexes 0 and 1 are WRONG and index 2 is COLLECTED. A
	 * question that is both wrong and collected appears twice.
	 */
	public WrongCollectedQuestionWrapper getWrongCollectedQuestionWrapper(int id, boolean isSubjectId)
	{
		WrongCollectedQuestionWrapper wrapper = new WrongCollectedQuestionWrapper();
		List<UserWrongQuestion> wrongQuestions;
		List<UserCollectQuestion> collectQuestions;
		if (!isSubjectId)
		{
			wrongQuestions = getListWrongQuestionByUnitParentId(id);
			collectQuestions = getListCollectedQuestionByParentId(id);
		}
		else
		{
			wrongQuestions = getListWrongQuestionBySubjectId(id);
			collectQuestions = getListCollectedQuestionBySubjectId(id);
		}
		// One slot per row from both lists, so the three arrays stay aligned.
		int allLength = wrongQuestions.size() + collectQuestions.size();
		int[] questionIds = new int[allLength];
		int[] kpIds = new int[allLength];
		WrongCollectedQuestionWrapper.QuestionCategory[] categorys = new WrongCollectedQuestionWrapper.QuestionCategory[allLength];
		int index = 0;
		for (UserWrongQuestion question : wrongQuestions)
		{
			questionIds[index] = question.getQuestionId();
			kpIds[index] = question.getKpId();
			categorys[index] = WrongCollectedQuestionWrapper.QuestionCategory.WRONG;
			index += 1;
		}
		for (UserCollectQuestion question : collectQuestions)
		{
			questionIds[index] = question.getQuestionId();
			kpIds[index] = question.getKpId();
			categorys[index] = WrongCollectedQuestionWrapper.QuestionCategory.COLLECTED;
			index += 1;
		}
		wrapper.setQuestionIds(questionIds);
		wrapper.setKpIds(kpIds);
		wrapper.setQuestionCategory(categorys);
		// The types come from one lookup per merged id, in the same order.
		wrapper.setQuestionTypes(getQuestionTypes(questionIds));
		wrapper.setCollectQuestionCount(collectQuestions.size());
		wrapper.setWrongQuestionCount(wrongQuestions.size());
		return wrapper;
	}

	/**
	 * Fills the wrapper passed in, in place, and returns that same object. Question ids follow the
	 * order of its feedbacks.
	 */
	public UserFeedbackQuestionWrapper getUserFeedbackQuestionWrapper(int subjectId, UserFeedbackQuestionWrapper userFeedbackQuestionWrapper)
	{
		UserFeedbackQuestionWrapper.QuestionFeedback[] feedbacks = userFeedbackQuestionWrapper.getQuestionFeedbacks();
		int[] questionIds = new int[feedbacks.length];
		int index = 0;
		for (UserFeedbackQuestionWrapper.QuestionFeedback feedback : feedbacks)
		{
			questionIds[index] = feedback.getQuestionId();
			index += 1;
		}
		int[] questionTypes = new int[questionIds.length];
		int[] kpIds = new int[questionIds.length];
		index = 0;
		for (int questionId : questionIds)
		{
			OfflineQuestion userQuestion = getQuestion(questionId);
			// A feedback whose question is not stored keeps 0 for both type and key point at its
			// index.
			if (userQuestion != null)
			{
				// The type here is the question's topic type id, read from the loaded question
				// instead of through getQuestionTypes.
				questionTypes[index] = userQuestion.getTopic_type_id();
				kpIds[index] = userQuestion.getKp_id();
			}
			index += 1;
		}
		userFeedbackQuestionWrapper.setQuestionIds(questionIds);
		userFeedbackQuestionWrapper.setQuestionTypes(questionTypes);
		userFeedbackQuestionWrapper.setKpIds(kpIds);
		return userFeedbackQuestionWrapper;
	}

	public void removeWrongQuestion(int questionId)
	{
		getDbStore().getUserWrongQuestionTable().deleteUserWrongQuestion(questionId, getCurrentLoginUserId());
	}

	public void deleteCollectQuestion(int id)
	{
		getDbStore().getUserCollectQuestionTable().deleteCollectQuestion(id, getCurrentLoginUserId());
	}

	public void deleteCollectQuestionById(int questionId)
	{
		// Also scoped to the current subject from getCurrentSubjectId().
		getDbStore().getUserCollectQuestionTable().deleteCollectQuestionById(getCurrentSubjectId(), questionId, getCurrentLoginUserId());
	}

	public void deleteWrongQuestion(int id)
	{
		getDbStore().getUserWrongQuestionTable().deleteWrongQuestions(id, getCurrentLoginUserId());
	}

	public void deleteWrongQuestionById(int questionId)
	{
		getDbStore().getUserWrongQuestionTable().deleteUserWrongQuestion(questionId, getCurrentLoginUserId());
	}

	/**
	 * Removes the stored offline questions of the subject without restricting them to a user.
	 */
	public void deleteQuestionOfSubject(int subjectId)
	{
		getDbStore().getOfflineQuestionTable().deleteQuestionsBySubjectId(subjectId);
	}

	public List<Integer> getListOldExamTime(int subjectId)
	{
		return getDbStore().getOfflineQuestionTable().getListOldExamTime(subjectId);
	}

	/**
	 * Builds one OldExam for each exam time the table returns, in that order.
	 */
	public List<OldExam> getListOldExam(int subjectId)
	{
		List<Integer> wrongQuestions = getListOldExamTime(subjectId);
		List<OldExam> oldExamWrappers = new ArrayList<OldExam>();
		for (int examTime : wrongQuestions)
		{
			OldExam oldExamWrapper = new OldExam();
			oldExamWrapper.setExamTime(subjectId);
			oldExamWrapper.setExamTime(examTime);
			oldExamWrappers.add(oldExamWrapper);
		}
		return oldExamWrappers;
	}

	public List<Integer> getListQuestionId(int topicTypeId)
	{
		return getDbStore().getOfflineQuestionTable().getQuestionIdsBySubjecId(topicTypeId);
	}

	public List<UserWrongQuestion> getListWrongQuestion(int subjectId, int unitId, int kpId, int questionType)
	{
		return getDbStore().getUserWrongQuestionTable().getListWrongQuestionBySubjectIdAndUnitIdAndKpId(subjectId, unitId, kpId, questionType);
	}

	/**
	 * Uses only wrong questions matched by subject, unit, key point and type, so every category is
	 * WRONG. This method does not set the collected count.
	 */
	public WrongCollectedQuestionWrapper getWrongCollectedQuestionWrapper(int subjectId, int unitId, int kpId, int questionType, boolean isSubjectId)
	{
		WrongCollectedQuestionWrapper wrapper = new WrongCollectedQuestionWrapper();
		List<UserWrongQuestion> wrongQuestions = getListWrongQuestionBySubjectIdAndUnitIdAndKpId(subjectId, unitId, kpId, questionType);

		int allLength = wrongQuestions.size();
		int[] questionIds = new int[allLength];
		int[] kpIds = new int[allLength];
		WrongCollectedQuestionWrapper.QuestionCategory[] categorys = new WrongCollectedQuestionWrapper.QuestionCategory[allLength];
		int index = 0;
		for (UserWrongQuestion question : wrongQuestions)
		{
			questionIds[index] = question.getQuestionId();
			kpIds[index] = question.getKpId();
			categorys[index] = WrongCollectedQuestionWrapper.QuestionCategory.WRONG;
			index += 1;
		}
		wrapper.setQuestionIds(questionIds);
		wrapper.setKpIds(kpIds);
		wrapper.setQuestionCategory(categorys);
		wrapper.setQuestionTypes(getQuestionTypes(questionIds));
		// The count equals the array length, since each row fills one slot.
		wrapper.setWrongQuestionCount(wrongQuestions.size());
		return wrapper;
	}

    public void updateChargeQuestion(int type)
    {
        getDbStore().getOfflineQuestionTable().updateChargeQuestion(type);
    }
}
