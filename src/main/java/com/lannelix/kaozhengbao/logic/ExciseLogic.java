/*
 * Creates, stores, reloads and summarizes practice exercises for the logged-in user. An exercise
 * is built in one of three ways: from keypoints chosen by exercise type, from a stored paper, or
 * from the subject's wrong questions. Each build ends by inserting the exercise into the exercise
 * table and setting the id that comes back. A background loader turns a given, reloaded or newly
 * built exercise into a one-row cursor that holds the exercise, its questions and its keypoints as
 * JSON, and the parse methods read that cursor back. The arrays questionIds, keypointIds and
 * questionTypes are parallel by position, and userAnswers is keyed by the same positions.
 */
package com.lannelix.kaozhengbao.logic;

import android.util.Pair;

import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.util.QuestionUtils;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.activity.base.BaseChapterActivity;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExciseLogic extends BaseLogic {

	private static ExciseLogic instance;

	public static ExciseLogic getInstance() {
		if (null == instance) {
			instance = new ExciseLogic();
		}
		return instance;
	}

	/**
	 * Builds and stores an exercise for a chapter, the subject or a unit; what unitId means
	 * depends on exciseType, as loadExerciseCursor shows. It returns null when the type yields no
	 * keypoints or the keypoints yield no questions, and in that case nothing is written to the
	 * exercise table.
	 */
	public Exercise createExercise(int unitId, int subjectId, int exciseType){
		Exercise exercise = new Exercise();
		exercise.setExciseType(exciseType);

		// Types 0 and 1 both set type 1; any other exciseType leaves the Exercise's own default
		// type in place.
		if(exciseType == 0){
			exercise.setType(1);
		} else if(exciseType == 1) {
			exercise.setType(1);
		}

		exercise.setUnitId(unitId);
		int[] kpIds = getKeypointIds(unitId, subjectId, exciseType);
        // Duplicates are removed before the question query. After this step the order comes from a
        // HashSet, so it need not match the order getKeypointIds returned.
        kpIds = arrayUnique(kpIds); // 去除重复的知识点

        // No keypoints means no questions, so the method returns before anything is stored.
        if(kpIds.length == 0){
            return null;
        }
        // 打印调试
        for (int i=0;i<kpIds.length;i++){
            FCLog.d(this, kpIds[i] + " kpId");
        }

        // The value 3 is passed for every type except 3, which passes 0. What this count limits is
        // decided inside QuestionLogic.getQuestionKeypointPairs.
        int questionTypesLength = 3;
        if(exciseType == 3){
            questionTypesLength = 0;
        }
        List<Pair<Integer, Integer>> pairQuestionIdsWithKpId = getQuestionKeypointPairs(kpIds, questionTypesLength);
        // new 2 arrays, length is pairList.size()
        int[] questionIds = null;
        int[] questionKeypointIds = null;
        if(pairQuestionIdsWithKpId.size() == 0){
            return null;
        }
        // Each (questionId, keypointId) pair is split into two parallel arrays, so position i in
        // both refers to the same question. For example, pairs (11,4), (12,4) and (15,7) give
        // questionIds [11,12,15] and keypointIds [4,4,7].
        questionIds = new int[pairQuestionIdsWithKpId.size()];
        questionKeypointIds = new int[pairQuestionIdsWithKpId.size()];
        int index=0;
        for(Pair<Integer, Integer> pair: pairQuestionIdsWithKpId){
            questionIds[index] = pair.first;
            questionKeypointIds[index] = pair.second;
            index++;
        }
        exercise.setQuestionIds(questionIds);
        exercise.setKeypointIds(questionKeypointIds);

        exercise.setCreateTime(System.currentTimeMillis());
        exercise.setSubjectId(subjectId);
        exercise.setUserId(getCurrentLoginUserId());

        // The types come from QuestionLogic for the same ids. The loop below treats that array as
        // aligned with questionIds by position.
        int[] questionTypes = QuestionLogic.getInstance().getQuestionTypes(questionIds);
        exercise.setQuestionTypes(questionTypes);
        Map<Integer, UserAnswer> userAnswers = new HashMap<Integer, UserAnswer>();

        // Only single-choice, multi-choice and true/false questions get a ready-made answer
        // holding an empty ChoiceAnswer; other types get no map entry. The keys are positions:
        // types [single, other, multi] give keys 0 and 2.
        for(int i=0;i<exercise.getQuestionTypes().length;i++){
            int questionType = exercise.getQuestionTypes()[i];
            if( questionType == QuestionUtils.SINGLE_CHOICE
                    || questionType == QuestionUtils.MULTI_CHOICE
                    || questionType == QuestionUtils.TRUE_OR_FALSE){

                UserAnswer userAnswer = new UserAnswer();
                ChoiceAnswer choiceAnswer = new ChoiceAnswer();
                userAnswer.setAnswer(choiceAnswer);

                userAnswers.put(i, userAnswer);
            }
        }
        exercise.setUserAnswers(userAnswers);
		// The insert comes after every field is set, so the stored row is complete. The id it
		// returns is then set on the object that is handed back.
		int exerciseId = getDbStore().getExciseTable().createExercise(exercise);

        exercise.setExciseId(exerciseId);
		return exercise;
	}

	/**
	 * Builds and stores an exercise from a stored paper, with unitId holding the paper id. Ids,
	 * keypoints and types all come from the paper's question ids looked up in the offline question
	 * table. Unlike createExercise, it never returns null, and it also copies the paper's
	 * per-question scores.
	 */
	public Exercise createPaperExercise(int paperId, int subjectId, int exciseType){
		Exercise exercise = new Exercise();
		exercise.setExciseType(exciseType);

		if (exciseType == 0) {
			exercise.setType(1);
		} else if (exciseType == 1) {
			exercise.setType(1);
		}

		exercise.setUnitId(paperId);

        // 获得paperId 的　questionIds
        Paper paper = getDbStore().getPaperTable().getPaper(paperId);
        int[] topicIds = paper.getQuestionIds();
		List<OfflineQuestion> offlineQuestions = getDbStore()
				.getOfflineQuestionTable().getListQuestion(topicIds);
		// Ids, keypoints and types are all read from the same offlineQuestions list, so they stay
		// aligned in the order getListQuestion returns. The scores below are copied in the paper's
		// own order.
		exercise.setQuestionIds(getQuestionIds(offlineQuestions));
		exercise.setKeypointIds(getKeypointIds(offlineQuestions));

		exercise.setCreateTime(System.currentTimeMillis());
		exercise.setSubjectId(subjectId);
		exercise.setUserId(getCurrentLoginUserId());

        int[] questionTypes = getQuestionTypes(offlineQuestions);
		exercise.setQuestionTypes(questionTypes);
        exercise.setQuestionScores(paper.getQuestionScores());

		Map<Integer, UserAnswer> userAnswers = new HashMap<Integer, UserAnswer>();

        for(int i=0;i<exercise.getQuestionTypes().length;i++){
            int questionType = exercise.getQuestionTypes()[i];
            if( questionType == QuestionUtils.SINGLE_CHOICE
                    || questionType == QuestionUtils.MULTI_CHOICE
                    || questionType == QuestionUtils.TRUE_OR_FALSE){

                UserAnswer userAnswer = new UserAnswer();
                ChoiceAnswer choiceAnswer = new ChoiceAnswer();
                userAnswer.setAnswer(choiceAnswer);

                userAnswers.put(i, userAnswer);
            }
        }
        exercise.setUserAnswers(userAnswers);

		int exerciseId = getDbStore().getExciseTable().createExercise(exercise);

        exercise.setExciseId(exerciseId);
		return exercise;
	}

    /**
     * Builds and stores an exercise of type 5 with type 0 from the user's wrong questions for the
     * subject; unitId holds the subject id and 15 is passed as the last query argument. It never
     * returns null. An empty result is still inserted as an exercise with no questions, and
     * loadExerciseCursor then rejects it.
     */
    public Exercise createWrongQuestionExercise(int subjectId){
        Exercise exercise = new Exercise();
        exercise.setExciseType(5);

        exercise.setType(0);

        exercise.setUnitId(subjectId);

        List<OfflineQuestion> offlineQuestions = getDbStore()
                .getUserWrongQuestionTable().getListWrongQuestionBySubjectId(subjectId, UserLogic.getInstance().getLoginUserId(), 15);
        exercise.setQuestionIds(getQuestionIds(offlineQuestions));
        exercise.setKeypointIds(getKeypointIds(offlineQuestions));

        exercise.setCreateTime(System.currentTimeMillis());
        exercise.setSubjectId(subjectId);
        exercise.setUserId(getCurrentLoginUserId());

        int[] questionTypes = getQuestionTypes(offlineQuestions);
        exercise.setQuestionTypes(questionTypes);

        Map<Integer, UserAnswer> userAnswers = new HashMap<Integer, UserAnswer>();

        for(int i=0;i<exercise.getQuestionTypes().length;i++){
            int questionType = exercise.getQuestionTypes()[i];
            if( questionType == QuestionUtils.SINGLE_CHOICE
                    || questionType == QuestionUtils.MULTI_CHOICE
                    || questionType == QuestionUtils.TRUE_OR_FALSE){
                UserAnswer userAnswer = new UserAnswer();
                ChoiceAnswer choiceAnswer = new ChoiceAnswer();
                userAnswer.setAnswer(choiceAnswer);

                userAnswers.put(i, userAnswer);
            }
        }
        exercise.setUserAnswers(userAnswers);

        int exerciseId = getDbStore().getExciseTable().createExercise(exercise);

        exercise.setExciseId(exerciseId);
        return exercise;
    }

    public int[] getQuestionIds(int subjectId){
        return QuestionLogic.getInstance().getQuestionIds(subjectId);
    }

	/**
	 * Maps each question to its topic id in list order; an empty list gives an empty array.
	 */
	public int[] getQuestionIds(List<OfflineQuestion> offlineQuestions) {
		int[] questionIds = new int[offlineQuestions.size()];
		for (int i = 0; i < questionIds.length; i++) {
			questionIds[i] = offlineQuestions.get(i).getTopic_id();
		}
		return questionIds;
	}

    public List<Pair<Integer, Integer>> getQuestionKeypointPairs(int[] kpIds, int questionTypesLength){
        return QuestionLogic.getInstance().getQuestionKeypointPairs(kpIds, questionTypesLength);
    }

    // 获取知识点
    public int[] getKeypointIds(int unitId, int subjectId, int exciseType){
        int[] kpIds = null;
        if(exciseType == 1){
            kpIds = QuestionLogic.getInstance().getBrushQuestionKeypointIds(subjectId);
        }
        else if(exciseType == 0){
            kpIds = QuestionLogic.getInstance().getKeypointIds(unitId);
        }
        else if(exciseType == 2){
            kpIds = QuestionLogic.getInstance().getUnitExerciseKeypoint(unitId);
        }else {
            kpIds = QuestionLogic.getInstance().getAllKeypointIds(unitId);
        }
        return kpIds;
    }

    /**
     * There is one table lookup per topic id. Each id must exist in the offline question table,
     * because the result is dereferenced.
     */
    public int[] getKeypointIds(int[] topicIds){
        int[] kpIds = new int[topicIds.length];
        for(int i=0;i<topicIds.length;i++){
            OfflineQuestion question = getDbStore().getOfflineQuestionTable().getQuestion(topicIds[i]);
            kpIds[i] = question.getKp_id();
        }
        return kpIds;
    }

    /**
     * The list order is kept, so the result lines up with getQuestionIds and getQuestionTypes for
     * the same list.
     */
    public int[] getKeypointIds(List<OfflineQuestion> offlineQuestions){
        int[] kpIds = new int[offlineQuestions.size()];
        int index=0;
        for(OfflineQuestion question : offlineQuestions){
            kpIds[index] = question.getKp_id();
            index++;
        }
        return kpIds;
    }

    public int[] getQuestionTypes(List<OfflineQuestion> offlineQuestions){
        int[] questionTypes = new int[offlineQuestions.size()];
        int index=0;
        for(OfflineQuestion question : offlineQuestions){
            questionTypes[index] = question.getTopic_type_id();
            index++;
        }
        return questionTypes;
    }

	public void saveExerciseAnswer(Exercise exercise) {
		getDbStore().getExciseTable().updateExerciseAnswer(exercise);
	}

    public void saveExercise(Exercise exercise){
        getDbStore().getExciseTable().updateExercise(exercise);
    }

    // 获取未完成的练习
	public Exercise getUnCompletedExercise(int exciseType, int subjectId) {

		// The query is scoped to the logged-in user as well as to the type and subject.
		return getDbStore().getExciseTable().getUnCompletedExercise(exciseType, subjectId, getCurrentLoginUserId());
	}

    public Exercise getExercise(int exerciseId){
        return getDbStore().getExciseTable().getExercise(exerciseId);
    }

	public Exercise getLastExercise(int subjectId) {
		return getDbStore().getExciseTable().getLastExercise(subjectId, getCurrentLoginUserId());
	}

    public void saveUserReport(ExerciseReport report){
        getDbStore().getUserReportTable().saveExerciseReport(report, getCurrentLoginUserId());
    }

    public ExerciseReport getExerciseReport(int exercise_id){
        return getDbStore().getUserReportTable().getExerciseReport(exercise_id);
    }

    public Exercise getHistoryExercise(int exciseId, int subjectId){
        return getDbStore().getExciseTable().getHistoryExercise(exciseId, getCurrentLoginUserId(), subjectId);
    }

    public Exercise getHistoryExercise(int unitId){
        return getDbStore().getExciseTable().getHistoryExercise(unitId, getCurrentLoginUserId());
    }

    public int getExerciseCount(int subjectId){
        return  getDbStore().getExciseTable().getExerciseCount(subjectId, getCurrentLoginUserId());
    }

    public List<Exercise> getListExercise(int exciseType, int subjectId){
        return  getDbStore().getExciseTable().getListExercise(exciseType, subjectId, getCurrentLoginUserId());
    }

    /**
     * Adds up the question counts of all of the user's exercises of this type and subject, whether
     * answered or not. For example, exercises of 10, 10 and 5 questions give 25.
     */
    public int getBrushQuestionCount(int exciseType, int subjectId){
        int answerCount = 0;
        List<Exercise> exerciseList = getListExercise(exciseType, subjectId);
        for (Exercise e: exerciseList){
            answerCount += e.getQuestionIds().length;
        }

        return  answerCount;
    }

    /**
     * Returns (correct, total) over the same exercises. Every question counts toward total, while
     * correct comes from each exercise's stored report. If getting or reading a report throws, for
     * example a NullPointerException on a null report, the error is logged and that exercise adds
     * 0 to correct but still adds to total. Exercises of 10 and 5 questions where only the first
     * has a report with 7 correct give (7, 15).
     */
    public Pair<Integer, Integer> getRightAndTotalBrushQuestionPair(int exciseType, int subjectId){
        int rightAnswerCount = 0;
        int totalCount = 0;
        List<Exercise> exerciseList = getListExercise(exciseType, subjectId);
        for (Exercise e: exerciseList){
            totalCount += e.getQuestionIds().length;
            ExerciseReport report = null;

            try {
                report = getExerciseReport(e.getExciseId());
                rightAnswerCount += report.getCorrectCount();
            } catch (Exception exception){
                FCLog.e(this, exception);
            }
        }
        return new Pair<Integer, Integer>(rightAnswerCount, totalCount);
    }

    public void deleteExercise(int subjectId){
        getDbStore().getExciseTable().deleteExercises(subjectId, getCurrentLoginUserId());
    }

    public void deleteExerciseById(int exercise_id){
        getDbStore().getExciseTable().deleteExerciseById(exercise_id, getCurrentLoginUserId());
    }

    public void deleteExerciseReport(int exercise_id){
        getDbStore().getUserReportTable().deleteExerciseReports(exercise_id, getCurrentLoginUserId());
    }

    /**
     * Loads a saved or restored exercise with its questions and keypoints off the main thread.
     */
    public Loader<Cursor> generateLoader(BaseChapterActivity activity, Exercise exercise) {
        return new ExerciseCursorLoader(activity, exercise, 0, 0);
    }

    /**
     * Builds a new exercise of exerciseType, or reloads the stored one when exerciseId is above 0.
     * Types 0 use the chapter, 1 the subject, 2 the unit, 3 and 4 the paper and 5 the subject's
     * wrong questions.
     */
    public Loader<Cursor> generateLoader(BaseChapterActivity activity, int exerciseType, int chapterId, int exerciseId) {
        return new ExerciseCursorLoader(activity, null, exerciseType, exerciseId);
    }

    /**
     * The loaded exercise, or null when the load failed.
     */
    public Exercise parseExercise(Cursor cursor) {
        String json = readColumn(cursor, "exercise");
        if (json == null) {
            return null;
        }
        try {
            return JsonMapper.parseJsonObject(json, Exercise.class);
        } catch (JsonException e) {
            FCLog.e(this, e);
            return null;
        }
    }

    /**
     * Returns null for a null or empty cursor; any parse failure is handled by
     * JsonMapper.jsonToList.
     */
    public List<UserQuestion> parseUserQuestion(Cursor cursor) {
        String json = readColumn(cursor, "userQuestions");
        return json == null ? null : JsonMapper.jsonToList(json, new TypeReference<List<UserQuestion>>() {
        });
    }

    public List<KeyPoint> parseKeyPoint(Cursor cursor) {
        String json = readColumn(cursor, "keyPoints");
        return json == null ? null : JsonMapper.jsonToList(json, new TypeReference<List<KeyPoint>>() {
        });
    }

    /**
     * Moves to the first row, which is the only row loadExerciseCursor writes, and reads the
     * column by name. Returns null when the cursor is null or has no rows.
     */
    private String readColumn(Cursor cursor, String column) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * One row: the exercise, its questions and its keypoints, each as JSON. Null when there is no
     * exercise or it has no questions.
     */
    Cursor loadExerciseCursor(BaseChapterActivity activity, Exercise exercise, int exerciseType, int exerciseId) {
        if (exercise == null) {
            if (exerciseId > 0) {
                // filterExercise keeps only the questions whose ids QuestionLogic lists for the
                // subject. getExercise must return an exercise here, because filterExercise
                // dereferences it.
                exercise = filterExercise(getExercise(exerciseId));
            } else {
                switch (exerciseType) {
                    case 0:
                        exercise = createExercise(activity.getChapterId(), activity.getSubjectId(), exerciseType);
                        break;
                    case 1:
                        exercise = createExercise(activity.getSubjectId(), activity.getSubjectId(), exerciseType);
                        break;
                    case 2:
                        exercise = createExercise(activity.getUnitId(), activity.getSubjectId(), exerciseType);
                        break;
                    case 3:
                    case 4:
                        exercise = createPaperExercise(activity.getPaperId(), activity.getSubjectId(), exerciseType);
                        break;
                    case 5:
                        exercise = createWrongQuestionExercise(activity.getSubjectId());
                        break;
                }
            }
        }
        // This covers both a failed build (null) and an exercise with no questions. The user gets
        // a toast saying there are 0 questions, and the loader delivers null.
        if (exercise == null || exercise.getQuestionIds().length == 0) {
            UIUtils.toast("试题数目为0");
            return null;
        }
        List<UserQuestion> userQuestions = QuestionLogic.getInstance().getQuestion(exercise.getQuestionIds());
        List<KeyPoint> keyPoints = KeypointLogic.getInstance().getListKeypoint(arrayUnique(exercise.getKeypointIds()));
        // These column names must match those read by parseExercise, parseUserQuestion and
        // parseKeyPoint.
        MatrixCursor cursor = new MatrixCursor(new String[] { "exercise", "userQuestions", "keyPoints" });
        cursor.addRow(new Object[] { exercise.writeJson(), JsonMapper.listToJson(userQuestions),
                JsonMapper.listToJson(keyPoints) });
        return cursor;
    }

    /**
     * Keeps the last delivered cursor so that restarting the loader delivers it again instead of
     * rebuilding. A rebuild by type would create and insert another exercise.
     */
    static class ExerciseCursorLoader extends AsyncTaskLoader<Cursor> {
        private final BaseChapterActivity activity;
        private final Exercise exercise;
        private final int exerciseType;
        private final int exerciseId;
        private Cursor data;

        ExerciseCursorLoader(BaseChapterActivity activity, Exercise exercise, int exerciseType, int exerciseId) {
            super(activity);
            this.activity = activity;
            this.exercise = exercise;
            this.exerciseType = exerciseType;
            this.exerciseId = exerciseId;
        }

        /**
         * Any exception during the load is logged and delivered as a null cursor, which the parse
         * methods turn into null.
         */
        @Override
        public Cursor loadInBackground() {
            try {
                return ExciseLogic.getInstance().loadExerciseCursor(activity, exercise, exerciseType, exerciseId);
            } catch (Exception e) {
                FCLog.e(this, e);
                return null;
            }
        }

        @Override
        public void deliverResult(Cursor data) {
            // The result is cached before it is passed on, so onStartLoading can reuse it.
            this.data = data;
            super.deliverResult(data);
        }

        @Override
        protected void onStartLoading() {
            if (data != null) {
                deliverResult(data);
            } else {
                forceLoad();
            }
        }
    }

    // 过滤掉预加载的数据
    public Exercise filterExercise(Exercise exercise){
        FCLog.d(this, "before filter:" + exercise.writeJson());
        int[] questionIds = exercise.getQuestionIds();
        if(questionIds.length == 0){
            return exercise;
        }
        List<Integer> intersect = new ArrayList<Integer>();
        List<Integer> loadedQuestionIds = QuestionLogic.getInstance().getListQuestionId(exercise.getSubjectId());
        // 预加载的数据
        // 取交集
        intersect = intersect(arrayTolist(questionIds), loadedQuestionIds);
        FCLog.d(this, "after question filter:" + exercise.writeJson());
        if(intersect.size() == questionIds.length){
            FCLog.d(this, "after filter:"+exercise.writeJson());
            return exercise;
        }
        else{
            // 有没有预加载的questionId,需要删除exercise 中相同id 的question
            exercise.setQuestionIds(CollectionUtils.toIntArray(intersect));
            // 取差集
            List<Integer> diff = diff(arrayTolist(questionIds), intersect);

            // 相同的数据的所有下标的集合
            List<Integer> deleteIndex = new ArrayList<Integer>();
            // Collects every position whose id is in diff, repeated ids included, and records each
            // position once. Example: questionIds [5,8,9,8] with 8 missing gives positions 1 and
            // 3.
            for(int ii=0;ii<diff.size();ii++){
                for(int jj=0;jj<questionIds.length;jj++){
                    if(diff.get(ii)==questionIds[jj] && !deleteIndex.contains(jj)){
                        // 将相同的questionId 的下标加入到集合
                        deleteIndex.add(jj);
                    }
                }
            }
            Map<Integer, UserAnswer> userAnswers = exercise.getUserAnswers();
            // Removing the highest positions first leaves the lower positions where they were in
            // the shrinking arrays, so position 3 goes before 1.
            Collections.sort(deleteIndex, Collections.reverseOrder());
            for(Integer i: deleteIndex){
                FCLog.d(this, "i:"+i+" remove:" + exercise.writeJson());
                exercise.setKeypointIds(CollectionUtils.remove(exercise.getKeypointIds(), i, 1));
                exercise.setQuestionTypes(CollectionUtils.remove(exercise.getQuestionTypes(), i, 1));
                // 既是数组的下标又是句中的flag
                userAnswers.remove(i);
            }

            // 去除了diff 中的数据，需要重新排列下flag
            Map<Integer, UserAnswer> tempUserAnswer = new HashMap<Integer, UserAnswer>();
            // Each remaining key drops by the number of deleted positions below it. In the
            // example, answers at 0 and 2 stay at 0 and move to 1.
            for (Map.Entry<Integer, UserAnswer> entry : userAnswers.entrySet()) {
                int key = entry.getKey();
                UserAnswer userAnswer = entry.getValue();
                int s = key;
                for(Integer d: deleteIndex){
                    if(d < key){
                        s--;
                    }
                }
                tempUserAnswer.put(new Integer(s), userAnswer);
            }
            exercise.setUserAnswers(tempUserAnswer);
            FCLog.d(this, "after delete:"+exercise.writeJson());
        }

        FCLog.d(this, "after filter:"+exercise.writeJson());
        return exercise;
    }

    /**
     * Collections.copy needs a destination at least as large as the source, so listA is copied
     * into a null-filled list of the same size. retainAll then keeps the elements that are in
     * listB. listA is unchanged, and its order and duplicates are kept.
     */
    public List intersect(List listA, List listB){
        List result = new ArrayList(Arrays.asList(new Object[listA.size()]));
        Collections.copy(result, listA);
        result.retainAll(listB);
        return result;
    }

    /**
     * Uses the same copy, then removes every element that equals any element of listB.
     */
    public List diff(List listA, List listB){
        List result = new ArrayList(Arrays.asList(new Object[listA.size()]));
        Collections.copy(result, listA);
        result.removeAll(listB);
        return result;
    }

    /**
     * Boxes the values into a fixed-size list backed by a new array, so adding to or removing from
     * the result throws.
     */
    public static List<Integer> arrayTolist(int[] array) {
        Integer[] newArray = new Integer[array.length];
        for(int i=0;i<array.length;i++){
            newArray[i]=array[i];
        }
        return Arrays.asList(newArray);
    }

    /**
     * Duplicates are dropped through a HashSet, so the output follows the set's iteration order,
     * not the input order. For example, [7,4,4] gives 4 and 7 in whatever order the set yields.
     */
    public static int[] arrayUnique(int[] array){
        Set<Integer> intSet = new HashSet<Integer>();
        intSet.addAll(arrayTolist(array));
        return CollectionUtils.toIntArray(intSet);
    }
}
