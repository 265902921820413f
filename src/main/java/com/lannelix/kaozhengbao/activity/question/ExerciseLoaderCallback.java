/*
 * Loads the exercise shown by QuestionActivity and sets up the pager when the exercise arrives.
 * Through the FCLoaderCallback hooks, getData returns the exercise already on the activity when
 * its data is ready. innerLoadData builds or fetches an exercise and fills the activity's
 * userQuestions and keyPoints. saveData copies the exercise, its id and its question types onto
 * the activity. onLoaded reads activity.exercise and its user answers, which saveData stores, to
 * start the timer, attach the adapter and jump to the saved page.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.delegate.context.FCContextDelegate;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.loader.FCLoaderCallback;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.ui.adapter.QuestionPagerAdapter;

class ExerciseLoaderCallback extends FCLoaderCallback {

    final QuestionActivity activity;

    ExerciseLoaderCallback(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object getData() {
        return showLoading();
    }

    @Override
    protected Object innerLoadData() throws Exception {
        return loadExercise();
    }

    @Override
    protected void saveData(Object data) {
        applyExercise((Exercise) data);
    }

    @Override
    protected FCContextDelegate getContextDelegate() {
        return activity.mContextDelegate;
    }

    protected Exercise showLoading() {
        // The cached exercise is returned only while the activity reports its data ready;
        // otherwise the result is null.
        return activity.isDataReady() ? activity.exercise : null;
    }

    @Override
    protected Class<? extends FCDialogFragment> getDialogClass() {
        // The dialog class depends on whether the activity has an exercise id, so building a new
        // exercise and opening a stored one each show their own loading dialog.
        return activity.hasNoExerciseId() ? QuestionActivity.LoadingDialog.class
                : QuestionActivity.LoadingUnCompleteExercise.class;
    }

    protected Exercise loadExercise() throws Exception {
        // The image loader cache is cleared at the start of every load.
        MyImageLoader.getInstance().clearCache();
        Exercise exercise = null;
        // With no exercise id, a new exercise is created according to exerciseType. With an id,
        // the stored exercise is fetched and then passed through filterExercise.
        if (activity.hasNoExerciseId()) {
            switch (activity.exerciseType) {
                // Type 0 builds the exercise from the chapter id.
                case 0:
                    exercise = ExciseLogic.getInstance().createExercise(
                            activity.chapterId, activity.getSubjectId(),
                            activity.exerciseType);
                    break;
                // Type 1 passes the subject id both as the source id and as the subject.
                case 1: // 使用科目的id
                    exercise = ExciseLogic.getInstance().createExercise(
                            activity.getSubjectId(), activity.getSubjectId(),
                            activity.exerciseType);
                    break;
                case 2:
                    // Type 2 builds the exercise from the unit id.
                    exercise = ExciseLogic.getInstance().createExercise(
                            activity.getUnitId(), activity.getSubjectId(),
                            activity.exerciseType);
                    break;
                case 3:
                    // Type 3 first calls createExercise with the unit id. The exercise kept is the
                    // paper exercise built next from the paper id.
                    ExciseLogic.getInstance().createExercise(
                            activity.getUnitId(), activity.subjectId,
                            activity.exerciseType);

                    exercise = ExciseLogic.getInstance()
                            .createPaperExercise(activity.getPaperId(),
                                    activity.subjectId, activity.exerciseType);
                    break;
                case 4:
                    // Type 4 builds only the paper exercise.
                    exercise = ExciseLogic.getInstance()
                            .createPaperExercise(activity.getPaperId(),
                                    activity.subjectId, activity.exerciseType);
                    break;
                case 5: // 错题重做
                    // Type 5 builds its exercise from the subject's wrong questions alone.
                    exercise = ExciseLogic.getInstance().createWrongQuestionExercise(
                            activity.subjectId);
                    break;
            }
        } else {
            Exercise rawExcise = ExciseLogic.getInstance().getExercise(
                    activity.exerciseId);
            exercise = ExciseLogic.getInstance().filterExercise(rawExcise);
        }

        // An exercise with no question ids stops the load: a toast reports zero questions and a
        // NullPointerException is thrown, so no exercise is returned and the question and key
        // point fetches never run.
        if (exercise.getQuestionIds().length == 0) {
            UIUtils.toast("试题数目为0");
            throw new NullPointerException();
        }
        FCLog.d(this, exercise.writeJson());

        // Questions are fetched for the exercise's question ids. Key point ids are stored per
        // position and can repeat, so they go through arrayUnique before key points are fetched.
        activity.userQuestions = QuestionLogic.getInstance().getQuestion(
                exercise.getQuestionIds());
        activity.keyPoints = KeypointLogic.getInstance().getListKeypoint(
                ExciseLogic.getInstance().arrayUnique(exercise.getKeypointIds()));

        return exercise;
    }


    @Override
    protected void onLoaded() {
        // timerStarted is set before the timer starts on the loaded exercise.
        activity.timerStarted = true;
        activity.timeHelper.startTimer(activity.exercise, true);

        // Each load builds a new adapter around the activity's pager delegate, then attaches it
        // and the page listener.
        activity.pagerAdapter = new QuestionPagerAdapter(
                activity.getSupportFragmentManager(),
                activity.pagerAdapterDelegate);
        activity.pager.setAdapter(activity.pagerAdapter);
        activity.pager.setOnPageChangeListener(activity.pageChangeListener);
        // pendingIndex is the last adapter page, count minus 1; with 11 pages it is 10.
        // PageChangeListener hides controls for the report when this index is selected.
        activity.pendingIndex = activity.pagerAdapter.getCount() - 1;
        // The bottom bar and activity.answer are refreshed for the current array index before the
        // jump to the saved position.
        activity.updateBottomBar(activity.getCurrentPageArrayIndex());
        activity.answer = activity.exercise.getUserAnswers()
                .get(activity.getCurrentPageArrayIndex()).getAnswer();
        // The jump to the exercise's saved position is made without animation.
        activity.pager.setCurrentItem(activity.exercise.getCurrentPosition(),
                false);
        // When the answer at the saved position has isChecked above 0, the center click is posted
        // to the pager's queue, so it runs after this method returns.
        if (activity.exercise.getUserAnswers().get(
                activity.exercise.getCurrentPosition()).getIsChecked() > 0) {
            activity.pager.post(new CenterClickTask(this));
        }
    }


    protected void applyExercise(Exercise exercise) {
        activity.exercise = exercise;
        // A null exercise is still stored, but exerciseId and questionTypes then keep their
        // previous values.
        if (activity.exercise != null) {
            activity.exerciseId = activity.exercise.getExciseId();
            activity.questionTypes = activity.exercise.getQuestionTypes();
            FCLog.d(this, "exerciseId:" + activity.exerciseId);
        }
    }

    @Override
    protected void onLoadedFail(Throwable e) {
        // The base failure handling runs first, then a load-failure toast is shown.
        super.onLoadedFail(e);
        UIUtils.toast("加载数据失败");
    }

}
