/*
 * Loads the data behind ReportActivity through the FCLoaderCallback hooks. innerLoadData fetches
 * and filters the exercise, finds a history exercise of the same unit and its report, fetches this
 * exercise's report, maps key point ids to KeypointWithSort and counts the unit's exercises.
 * Everything except this report is written onto the activity there. saveData stores the report,
 * and onLoaded animates the progress bar and binds the list adapter. getData returns any report
 * already on the activity, and no loading dialog class is given.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.delegate.context.FCContextDelegate;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.loader.FCLoaderCallback;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.report.KeypointWithSort;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.util.AnswerUtils;

import java.util.HashMap;

class ReportLoaderCallback extends FCLoaderCallback {
    final ReportActivity activity;
    ReportLoaderCallback(ReportActivity activity) {
        this.activity = activity;
    }
    @Override
    protected Object getData() {
        return showLoading();
    }
    @Override
    protected Object innerLoadData() throws Exception {
        return loadReport();
    }
    @Override
    protected void saveData(Object data) {
        applyReport((ExerciseReport)data);
    }
    @Override
    protected FCContextDelegate getContextDelegate() {
        return activity.mContextDelegate;
    }

    protected ExerciseReport showLoading() {
        return activity.exerciseReport;
    }

    @Override
    protected Class<? extends FCDialogFragment> getDialogClass() {
        return null;
    }

    protected ExerciseReport loadReport() throws Exception {
        activity.exercise = activity.getExciseLogic().getExercise(activity.getExerciseId());
        activity.exercise = ExciseLogic.getInstance().filterExercise(activity.exercise);
        // Zero questions stops the load with a NullPointerException. The check also keeps
        // onLoaded's division by the question count away from zero.
        if (activity.exercise.getQuestionIds().length == 0) {
            throw new NullPointerException();
        }
        activity.historyExercise = activity.getExciseLogic().getHistoryExercise(
                activity.exercise.getUnitId(), activity.getExerciseId());
        // The history report is fetched only when a history exercise exists; otherwise
        // historyExerciseReport keeps whatever it held before.
        if(activity.historyExercise != null) {
            activity.historyExerciseReport = activity.getExciseLogic().getExerciseReport(activity.historyExercise.getExciseId());
        }

        ExerciseReport report = activity.getExciseLogic().getExerciseReport(activity.getExerciseId());

        // Key point ids go through AnswerUtils.normalize, then one KeypointWithSort is looked up
        // per id. A repeated id would simply overwrite its own map entry.
        int[] kps = AnswerUtils.normalize(activity.exercise.getKeypointIds());
        activity.keypointMap = new HashMap<Integer,KeypointWithSort>();
        for (int i = 0; i < kps.length; i++) {
            activity.keypointMap.put(kps[i], KeypointLogic.getInstance()
                    .getKeypointWithSort(kps[i]));
        }
        activity.exerciseCount = activity.getExciseLogic().getExerciseCount(
                activity.exercise.getUnitId());
        return report;
    }


    @Override
    protected void onLoaded() {
        // Type 4 shows the total score over 100, so 85 gives 0.85. Other types show correct
        // answers over question count, so 7 of 10 gives 0.7. Both are animated with a duration
        // argument of 1000.
        if (activity.exercise.getExciseType() == 4) {
            activity.animateProgress(activity.progressBar, null, activity.exerciseReport.getTotalScore() / 100.0F, 1000);
        } else {
            activity.animateProgress(activity.progressBar, null,
                    activity.exerciseReport.getCorrectCount()
                            / ((float) activity.exercise.getQuestionIds().length), 1000);
        }

        // The adapter is an inner class of the activity and is created through it on each load,
        // before the report views are updated.
        activity.adapter = activity.new ReportAdapter(activity.getActivity());
        activity.listView.setAdapter(activity.adapter);
        activity.updateReportViews();
    }


    protected void applyReport(ExerciseReport report) {
        activity.exerciseReport = report;
    }

    @Override
    protected void onLoadedFail(Throwable e) {
        // The base failure handling runs first, then an error toast is shown.
        super.onLoadedFail(e);
        UIUtils.toast("加载出错");
    }
}
