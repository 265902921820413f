/*
 * The loader runs off the main thread: it gets an exercise, looks up its questions and keypoints,
 * and writes them to the activity before returning. The last result is cached, so a restart
 * redelivers it without loading again.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.support.v4.content.AsyncTaskLoader;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;

/**
 * Loads the answered exercise for ReportQuestionActivity: the one it already holds, else the stored
 * one by id. Its questions, keypoints and question types are set on the activity.
 */
class ExerciseLoader extends AsyncTaskLoader<Exercise> {

    final ReportQuestionActivity activity;
    final int exerciseId;
    private Exercise data;

    ExerciseLoader(ReportQuestionActivity activity, int exerciseId) {
        super(activity);
        this.activity = activity;
        this.exerciseId = exerciseId;
    }

    @Override
    public Exercise loadInBackground() {
        try {
            // The exercise the activity already holds wins, and the stored copy by id is only a
            // fallback; no exercise found gives a null result.
            Exercise exercise = activity.exercise != null ? activity.exercise
                    : ExciseLogic.getInstance().getExercise(exerciseId);
            if (exercise == null) {
                return null;
            }
            activity.userQuestions = QuestionLogic.getInstance().getQuestion(exercise.getQuestionIds());
            // Keypoint ids pass through ExciseLogic.arrayUnique before the lookup.
            activity.keyPoints = KeypointLogic.getInstance().getListKeypoint(
                    ExciseLogic.arrayUnique(exercise.getKeypointIds()));
            activity.exerciseQuestionTypes = exercise.getQuestionTypes();
            return exercise;
        } catch (Exception e) {
            FCLog.e(this, e);
            return null;
        }
    }

    @Override
    public void deliverResult(Exercise data) {
        // The value is remembered before delivery so that onStartLoading can hand it out again.
        this.data = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        // Once a result is cached, later starts deliver it directly; forceLoad runs only while no
        // result is held, including after a null result.
        if (data != null) {
            deliverResult(data);
        } else {
            forceLoad();
        }
    }
}
