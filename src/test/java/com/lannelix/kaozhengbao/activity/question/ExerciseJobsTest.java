package com.lannelix.kaozhengbao.activity.question;

import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.enc;
import static com.lannelix.kaozhengbao.TestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.offline.process.KeyPointProcessor;
import com.lannelix.kaozhengbao.offline.process.OfflineQuestionProcessor;
import com.lannelix.kaozhengbao.offline.process.PaperProcessor;
import com.lannelix.kaozhengbao.activity.profile.RealQuesstionActivity;
import com.lannelix.kaozhengbao.ui.question.AnswerCardItemView;
import com.lannelix.kaozhengbao.util.MCrypt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/**
 * Exercises on an installed subject (two key points, two single-choice questions whose first
 * option is right for 2001 and second for 2002), for a logged-in user, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {

    private static final int SUBJECT = 7;
    private static final int USER = 5;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void install() throws Exception {
        server = StandInServer.start(0).useAsAppServer();
        PrefStore prefs = DataSource.getInstance().getPrefStore();
        prefs.saveCurrentLoginUserId(USER);
        prefs.saveCurrentSubjectId(SUBJECT);
        prefs.saveIfNeedShowExerciseGuideDialog(false);
        KeyPointProcessor.process(file(folder, "kp.json",
                "{\"kp_id\":1001,\"kp_content\":\"" + enc("甲点") + "\",\"unit_id\":31,\"sort\":1}",
                "{\"kp_id\":1002,\"kp_content\":\"" + enc("乙点") + "\",\"unit_id\":31,\"sort\":2}"));
        OfflineQuestionProcessor.process(file(folder, "topic.json", question(2001, 1001, 1, 0), question(2002, 1002, 0, 1)));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String question(int id, int kpId, int firstTrue, int secondTrue) throws Exception {
        return "{\"topic_id\":" + id + ",\"topic_type_id\":1,\"subject_id\":" + SUBJECT + ",\"kp_id\":" + kpId
                + ",\"title\":\"题" + id + "\",\"parse\":\"解析\",\"chapter_id\":30,\"unit_id\":31,\"options\":["
                + "{\"tsi_content\":\"" + enc("A") + "\",\"is_true\":" + firstTrue + "},"
                + "{\"tsi_content\":\"" + enc("B") + "\",\"is_true\":" + secondTrue + "}]}";
    }

    /** A stored exercise of the two questions, unanswered. */
    private static Exercise storedExercise(int exerciseType, float[] scores) {
        Exercise exercise = new Exercise();
        exercise.setExciseType(exerciseType);
        exercise.setUnitId(31);
        exercise.setSubjectId(SUBJECT);
        exercise.setUserId(USER);
        exercise.setQuestionIds(new int[] { 2001, 2002 });
        exercise.setQuestionTypes(new int[] { 1, 1 });
        exercise.setKeypointIds(new int[] { 1001, 1002 });
        exercise.setQuestionScores(scores);
        Map<Integer, UserAnswer> answers = new HashMap<Integer, UserAnswer>();
        for (int i = 0; i < 2; i++) {
            UserAnswer answer = new UserAnswer();
            answer.setAnswer(new ChoiceAnswer());
            answers.put(i, answer);
        }
        exercise.setUserAnswers(answers);
        exercise.setExciseId(DbStore.getInstance().getExciseTable().createExercise(exercise));
        return exercise;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the exercise screen on a saved unfinished exercise of that type. */
    private static QuestionActivity resume(Exercise exercise, int exerciseType) throws Exception {
        DataSource.getInstance().getPrefStore().saveUncompleteExercise(exerciseType, exercise);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra("title", "测试");
        intent.putExtra("exerciseType", exerciseType);
        intent.putExtra("subjectId", SUBJECT);
        intent.putExtra("chapterId", 31);
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        settle(2000);
        return activity;
    }

    /** First question right (option 0), second wrong (option 0), then 交卷. */
    private static void answerAndSubmit(QuestionActivity activity) throws Exception {
        activity.questionFragmentDelegate.onAnswerChanged(0, new ChoiceAnswer("0"));
        activity.questionFragmentDelegate.onAnswerChanged(1, new ChoiceAnswer("0"));
        activity.submitExercise();
        settle(2000);
    }

    private static ReportActivity openReport(Intent intent) throws Exception {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        settle(2000);
        return report;
    }

    @Test
    public void unfinishedSectionTestResumesScoresSavesItsReportGraspsAndRecordsTheWrongQuestion() throws Exception {
        Exercise exercise = storedExercise(0, null);
        QuestionActivity activity = resume(exercise, 0);
        assertEquals("the unfinished exercise resumed", exercise.getExciseId(), activity.exercise.getExciseId());
        assertEquals("two questions and the answer card", 3, activity.pagerAdapter.getCount());
        answerAndSubmit(activity);

        ExerciseReport report = ExciseLogic.getInstance().getExerciseReport(exercise.getExciseId());
        assertEquals(1, report.getCorrectCount());
        assertEquals(1, report.getWrong());
        assertEquals(1, KeypointLogic.getInstance().getUserKeypoint(1001).getIsGrasp());
        assertNotNull(QuestionLogic.getInstance().getWrongQuestion(2002));
        assertNull(QuestionLogic.getInstance().getWrongQuestion(2001));
        assertNull(DataSource.getInstance().getPrefStore().getUncompleteExercise(0));
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void practiceModeChecksTheAnswer() throws Exception {
        QuestionActivity activity = resume(storedExercise(0, null), 0);
        assertEquals("section tests default to practice", 1, activity.exerciseMode.getMode());
        activity.questionFragmentDelegate.onAnswerChanged(0, new ChoiceAnswer("0"));
        activity.findViewById(R.id.tv_center).performClick();
        assertEquals(1, activity.exercise.getUserAnswers().get(0).getIsChecked());
        assertEquals(1, activity.questionFragmentDelegate.isChecked(0));
    }

    @Test
    public void answerCardJumpsToTheQuestion() throws Exception {
        QuestionActivity activity = resume(storedExercise(0, null), 0);
        activity.showAnswerCard();
        settle(500);
        android.view.ViewGroup grid = (android.view.ViewGroup) activity
                .findViewById(R.id.answer_card_container).findViewById(R.id.asset_grid);
        java.util.List<android.view.View> items = new java.util.ArrayList<android.view.View>();
        findItems(grid, items);
        assertEquals(2, items.size());
        items.get(1).performClick();
        settle(500);
        assertEquals(1, activity.pager.getCurrentItem());
    }

    private static void findItems(android.view.View view, java.util.List<android.view.View> items) {
        if (view instanceof AnswerCardItemView) {
            items.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findItems(group.getChildAt(i), items);
            }
        }
    }

    @Test
    public void paperScoresOutOfHundredAndTheReportShowsIt() throws Exception {
        Exercise exercise = storedExercise(4, new float[] { 60f, 40f });
        QuestionActivity activity = resume(exercise, 4);
        answerAndSubmit(activity);
        assertEquals(60f, ExciseLogic.getInstance().getExerciseReport(exercise.getExciseId()).getTotalScore(), 0f);

        ReportActivity report = openReport(nextStarted());
        assertEquals("60分", report.scoreView.getText().toString());
        assertEquals(0.6f, report.progressBar.getProgress(), 0.001f);
    }

    @Test
    public void reportShowsTheScoreAndFiltersToWrongAnswers() throws Exception {
        Exercise exercise = storedExercise(0, null);
        answerAndSubmit(resume(exercise, 0));
        ReportActivity report = openReport(nextStarted());
        assertEquals("1/2", report.scoreView.getText().toString());
        assertEquals(2, report.listView.getAdapter().getCount());

        new ReportTitleBarDelegate(report).onWrongOnlyBtnChecked(true);
        assertEquals(1, report.listView.getAdapter().getCount());
        assertEquals(Integer.valueOf(1), report.adapter.getItem(0));
    }

    @Test
    public void reviewShowsTheAnsweredExerciseWithItsAnswerCard() throws Exception {
        Exercise exercise = storedExercise(0, null);
        answerAndSubmit(resume(exercise, 0));
        ReportActivity report = openReport(nextStarted());
        report.listView.performItemClick(null, 1, 1);
        Intent review = nextStarted();
        assertEquals(ReportQuestionActivity.class.getName(), review.getComponent().getClassName());

        ReportQuestionActivity activity = Robolectric.buildActivity(ReportQuestionActivity.class, review)
                .setup().get();
        settle(2000);
        assertEquals(1, activity.questionIndex);
        assertEquals("0", ((ChoiceAnswer) activity.exercise.getUserAnswers().get(1).getAnswer()).getChoice());
        assertEquals(2, activity.userQuestions.size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.answer_card_container));
        assertEquals("two questions and the card", 3, activity.pagerAdapter.getCount());
        assertEquals(1, activity.questionPager.getCurrentItem());
    }

    @Test
    public void aNewPaperStartsAPaperExercise() throws Exception {
        PaperProcessor.process(file(folder, "paper.json",
                "{\"paper_id\":701,\"paper_name\":\"真题一\",\"paper_type\":0,\"subject_id\":" + SUBJECT + ",\"sort\":1,"
                        + "\"paper_questions\":[{\"questionId\":2001,\"scores\":60},{\"questionId\":2002,\"scores\":40}]}"));
        DataSource.getInstance().getPrefStore().savePaperCount(SUBJECT, 0, 1);
        RealQuesstionActivity papers = Robolectric.buildActivity(RealQuesstionActivity.class).setup().get();
        settle(1000);
        papers.onChildClick((android.widget.ExpandableListView) papers.findViewById(R.id.expand_listview), null, 0, 0, 0);
        Intent next = nextStarted();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("exerciseType", 0));
        assertEquals(701, next.getIntExtra("paperId", 0));
    }

    @Test
    public void singleQuestionFromASearchResultLoadsTheQuestion() throws Exception {
        Exercise exercise = storedExercise(0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleQuestionActivity.class);
        intent.putExtra("questionId", 2002);
        intent.putExtra("questionIndex", 1);
        intent.putExtra("kpContent", "乙点");
        intent.putExtra("questionCount", 2);
        intent.putExtra("isFromSearchPage", true);
        intent.putExtra("exercise", exercise.writeJson());
        SingleQuestionActivity activity = Robolectric.buildActivity(SingleQuestionActivity.class, intent).setup().get();
        settle(1000);
        assertEquals(2002, activity.userQuestion.getTopic_id());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertEquals(android.view.View.VISIBLE, activity.collectFeedbackBar.getVisibility());
    }

    @Test
    public void oldExamListShowsTheExamYears() throws Exception {
        OfflineQuestionProcessor.process(file(folder, "old.json",
                "{\"topic_id\":2101,\"topic_type_id\":1,\"subject_id\":" + SUBJECT + ",\"kp_id\":1001,\"old_exam\":1,\"exam_time\":2012,\"options\":[]}",
                "{\"topic_id\":2102,\"topic_type_id\":1,\"subject_id\":" + SUBJECT + ",\"kp_id\":1001,\"old_exam\":1,\"exam_time\":2013,\"options\":[]}"));
        OldExamListActivity activity = Robolectric.buildActivity(OldExamListActivity.class).setup().get();
        settle(1000);
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
    }
}
