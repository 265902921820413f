/*
 * onCreate starts ReportLoaderCallback and wires the title bar, share view and list. The loaded
 * exercise, its report, the previous attempt, the keypoint map and the attempt count are read from
 * fields here. updateReportViews and the adapter use those fields, so the load has to fill them
 * before either runs. The list holds question array indexes, and its filter is switched through
 * updateQuestionList.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.TimeUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseChapterActivity;
import com.lannelix.kaozhengbao.data.question.AnswerReport;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.report.KeypointWithSort;
import com.lannelix.kaozhengbao.fragment.dialog.StudyProgressDialogFragment;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.bar.ReportTitleBarBottom;
import com.lannelix.kaozhengbao.ui.question.HoloCircularProgressBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Report of one finished exercise: the score ring, counts and time, the previous attempt, and the
 * list of questions with their result. Started from submit, the keypoint list's report button and
 * a finished paper, with "exerciseId", "exerciseType" and "title" in the intent.
 */
public class ReportActivity extends BaseChapterActivity {

    @ViewId(R.id.titleBar)
    BackBar titleBar;
    @ViewId(R.id.report_progress)
    HoloCircularProgressBar progressBar;
    @ViewId(R.id.report_score)
    TextView scoreView;
    @ViewId(R.id.report_summary)
    TextView summaryView;
    @ViewId(R.id.report_history)
    TextView historyView;
    @ViewId(R.id.report_share)
    TextView shareView;
    @ViewId(R.id.report_list)
    ListView listView;
    @ViewId(R.id.report_bar_bottom)
    ReportTitleBarBottom reportBarBottom;

    /**
     * Null until an adapter is assigned; updateQuestionList does nothing while it is null.
     */
    ReportAdapter adapter;
    Exercise exercise;
    ExerciseReport exerciseReport;
    Exercise historyExercise;
    ExerciseReport historyExerciseReport;
    /**
     * Read only in updateReportViews, where it is sent as JSON to the study progress dialog and
     * must be non-null for that dialog to show.
     */
    Map<Integer, KeypointWithSort> keypointMap;
    int exerciseCount;
    /**
     * When set, the list shows only the questions answered wrong; set at first, as the report
     * bar's toggle starts checked.
     */
    boolean onlyWrongFilter = true;
    private int exerciseId;
    private int exerciseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give 0 for the id and the type.
        exerciseId = getIntent().getIntExtra("exerciseId", 0);
        exerciseType = getIntent().getIntExtra("exerciseType", 0);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        new ReportTitleBarDelegate(this).delegate(reportBarBottom);
        shareView.setOnClickListener(new ReportClickListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filtered list holds array indexes, so a row position maps to a question
                // through getItem: with rows [2, 5], tapping row 1 opens question index 5.
                openQuestion(adapter.getItem(position));
            }
        });
        // Loader id 0; on a configuration change the existing loader is reused instead of starting
        // another.
        getSupportLoaderManager().initLoader(0, null, new ReportLoaderCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public ExciseLogic getExciseLogic() {
        return ExciseLogic.getInstance();
    }

    /**
     * Animates the ring from its current value to progress (0 to 1).
     */
    void animateProgress(HoloCircularProgressBar bar, Animator.AnimatorListener listener,
            float progress, int duration) {
        // With one value, ObjectAnimator starts from the bar's current progress, read through its
        // getter, and animates to the target; for example 8 of 10 correct would go to 0.8.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bar, "progress", progress);
        animator.setDuration(duration);
        // The listener is optional; null just skips it.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Score, counts, time and the previous attempt. After a submit that changed keypoint grasp,
     * the study progress dialog follows.
     */
    void updateReportViews() {
        // exercise and exerciseReport must both be set; this reads them without null checks.
        int total = exercise.getQuestionIds().length;
        // Type 4 shows the total score cast to int, which truncates, so 87.5 shows as 87 points.
        // Other types show correct count over total, such as "8/10".
        if (exercise.getExciseType() == 4) {
            scoreView.setText((int) exerciseReport.getTotalScore() + "分");
        } else {
            scoreView.setText(exerciseReport.getCorrectCount() + "/" + total);
        }
        summaryView.setText("答对" + exerciseReport.getCorrectCount() + "题，答错"
                + exerciseReport.getWrong() + "题，用时"
                + TimeUtils.formatDurationForReport(exercise.getCostTime()) + "，已练习"
                + exerciseCount + "次");
        // The previous-attempt line shows only when its report exists; historyExercise is then
        // read too, so both must be set together.
        if (historyExerciseReport != null) {
            historyView.setText("上次答对" + historyExerciseReport.getCorrectCount() + "/"
                    + historyExercise.getQuestionIds().length);
            historyView.setVisibility(View.VISIBLE);
        } else {
            historyView.setVisibility(View.GONE);
        }
        int grasp = getIntent().getIntExtra("grasp", 0);
        int noGrasp = getIntent().getIntExtra("no_grasp", 0);
        // The dialog needs a positive grasp plus no_grasp sum and a loaded keypoint map; absent
        // extras give 0 and no dialog, while grasp 2 and no_grasp 0 shows it.
        if (grasp + noGrasp > 0 && keypointMap != null) {
            mContextDelegate.showDialog(StudyProgressDialogFragment.class,
                    StudyProgressDialogFragment.newBundle(getIntent().getStringExtra("kpAnalysisData"),
                            JsonMapper.mapToJson(keypointMap), grasp, noGrasp, exerciseId,
                            getIntent().getIntExtra("kp_grasp_count", 0)));
        }
    }

    /**
     * Rebuilds the list for the current filter.
     */
    void updateQuestionList() {
        if (adapter != null) {
            adapter.update();
        }
    }

    /**
     * Takes the same exercise again: a new exercise of the same type on the same chapter, unit or
     * paper.
     */
    void startQuestionActivity() {
        // The chapter, unit, paper and node values come from BaseChapterActivity, so the new
        // exercise targets the same place with the same type.
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", getSubjectId());
        bundle.putInt("chapterId", getChapterId());
        bundle.putInt("unitId", getUnitId());
        bundle.putInt("paperId", getPaperId());
        bundle.putInt("exerciseType", exerciseType);
        bundle.putString("nodeName", nodeName);
        bundle.putString("title", getIntent().getStringExtra("title"));
        ActivityUtils.toActivity(getActivity(), QuestionActivity.class, bundle);
        // The report closes, so going back from the new exercise skips it.
        finish();
    }

    void share() {
        // Before the load fills both fields, sharing does nothing.
        if (exercise == null || exerciseReport == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the title, a space and the score exactly as shown on screen, so it
        // follows the type-4 or count format chosen in updateReportViews.
        intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("title") + " "
                + scoreView.getText());
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Reviews the answered exercise from the picked question.
     */
    final void openQuestion(int arrayIndex) {
        Bundle bundle = new Bundle();
        // The id and the exercise as JSON go together; ExerciseLoader uses the exercise its
        // activity already holds and looks it up by id only when there is none.
        bundle.putInt("exerciseId", exerciseId);
        bundle.putInt("exerciseType", exerciseType);
        // arrayIndex is zero-based, taken from the adapter rather than from the row position.
        bundle.putInt("questionIndex", arrayIndex);
        bundle.putString("title", getIntent().getStringExtra("title"));
        bundle.putString("exercise", exercise.writeJson());
        ActivityUtils.toActivity(getActivity(), ReportQuestionActivity.class, bundle);
    }

    /**
     * One row per question in exercise order: number and result. Rows hold array indexes.
     */
    class ReportAdapter extends BaseAdapter {
        /**
         * Used to create new row views when none can be reused.
         */
        private final Context context;
        /**
         * Array indexes of the questions shown, in exercise order.
         */
        private final List<Integer> indexes = new ArrayList<Integer>();

        ReportAdapter(Context context) {
            this.context = context;
            // Filtering runs in the constructor, so exercise and exerciseReport must be set before
            // an adapter is created.
            update();
        }

        final void update() {
            indexes.clear();
            AnswerReport[] reports = exerciseReport.getAnswerReport();
            for (int i = 0; i < exercise.getQuestionIds().length; i++) {
                // With the filter off every index is kept. With it on, only indexes with a report
                // of status 0 are kept: statuses [1, 0, 2, 0] give [1, 3]. Questions beyond the
                // report array, or with null reports, are left out.
                if (!onlyWrongFilter || (reports != null && i < reports.length
                        && reports[i] != null && reports[i].getStatus() == 0)) {
                    indexes.add(i);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return indexes.size();
        }

        @Override
        public Integer getItem(int position) {
            return indexes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The array index doubles as the row id, so a question keeps the same id whether the
            // filter is on or off.
            return indexes.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(context);
            // setPadding takes pixels, so the 24-pixel spacing looks smaller on denser screens.
            view.setPadding(24, 24, 24, 24);
            int index = indexes.get(position);
            AnswerReport[] reports = exerciseReport.getAnswerReport();
            AnswerReport report = reports != null && index < reports.length ? reports[index] : null;
            // A missing report or status 2 is shown as unanswered, status 1 as correct, and any
            // other status as wrong.
            String result = report == null || report.getStatus() == 2 ? "未答"
                    : report.getStatus() == 1 ? "正确" : "错误";
            // Numbers are shown one-based: index 3 reads "4. " followed by the result.
            view.setText((index + 1) + ". " + result);
            return view;
        }
    }
}
