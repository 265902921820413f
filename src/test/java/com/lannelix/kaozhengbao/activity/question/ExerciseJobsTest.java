/*
 * Drives the exercise screens on a subject built by feeding JSON files straight into the offline
 * processors: section and paper tests, practice checking, the answer card, reports, review, single
 * question, search and old-exam lists. install stores the user and current subject in prefs, turns
 * off two guide dialogs, and loads two key points of unit 31 with one question each. The helpers
 * follow a user's path. A section list or paper list starts a QuestionActivity, which may offer to
 * resume. Answers go in through questionFragmentDelegate, and the report screen is built from the
 * next started intent. settle waits for each screen's asynchronous load. One test swaps this setup
 * for SubjectJobsTest and SyncJobsTest's downloaded subject.
 */
package com.lannelix.kaozhengbao.activity.question;

import static com.lannelix.kaozhengbao.TestSupport.clickAlert;
import static com.lannelix.kaozhengbao.TestSupport.dialog;
import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.enc;
import static com.lannelix.kaozhengbao.TestSupport.file;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.home.SectionUnitExerciseItem;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserPaper;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.offline.process.KeyPointProcessor;
import com.lannelix.kaozhengbao.offline.process.OfflineQuestionProcessor;
import com.lannelix.kaozhengbao.offline.process.PaperProcessor;
import com.lannelix.kaozhengbao.offline.process.UnitProcessor;
import com.lannelix.kaozhengbao.storage.UniDbProxy;
import com.lannelix.kaozhengbao.activity.portal.KeypointListActivity;
import com.lannelix.kaozhengbao.activity.profile.RealQuesstionActivity;
import com.lannelix.kaozhengbao.activity.profile.SubjectJobsTest;
import com.lannelix.kaozhengbao.activity.profile.SyncJobsTest;
import com.lannelix.kaozhengbao.data.question.Options;
import com.lannelix.kaozhengbao.data.question.UserPaper;
import com.lannelix.kaozhengbao.ui.question.AnswerCardItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/**
 * Exercises on an installed subject (two key points, two single-choice questions whose first
 * option is right for 2001 and second for 2002), for a logged-in user, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {

    /**
     * Subject 7 is unrelated to SubjectJobsTest's 101, so the rows built here do not mix with a
     * downloaded package.
     */
    private static final int SUBJECT = 7;
    private static final int USER = 5;
    /**
     * Tail appended to each keypoint JSON object; it starts with a comma, so it follows the sort
     * field.
     */
    private static final String TEXTS = ",\"important\":\"1\",\"explain\":\"讲解\",\"detail\":\"\"";

    /**
     * Holds the JSON files that file writes for the processors; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void install() throws Exception {
        server = StandInServer.start(0).useAsAppServer();
        UniDbProxy.getInstance().clearAllTable(); // the app's database outlives a test
        PrefStore prefs = DataSource.getInstance().getPrefStore();
        // The user and subject are set directly, which makes the app treat this user as logged in
        // to subject 7 without going through the login or subject screens.
        prefs.saveCurrentLoginUserId(USER);
        prefs.saveCurrentSubjectId(SUBJECT);
        // With both guide dialogs off, the only dialogs the tests meet are the exercise ones they
        // click through.
        prefs.saveIfNeedShowExerciseGuideDialog(false);
        prefs.saveIfNeedShowGuideDialog(false);
        KeyPointProcessor.process(file(folder, "kp.json",
                "{\"kp_id\":1001,\"kp_content\":\"" + enc("甲点") + "\",\"unit_id\":31,\"sort\":1" + TEXTS + "}",
                "{\"kp_id\":1002,\"kp_content\":\"" + enc("乙点") + "\",\"unit_id\":31,\"sort\":2" + TEXTS + "}"));
        // question(id, kp, firstTrue, secondTrue): 2001 is right on option 0 and 2002 on option 1,
        // which answerAndSubmit relies on.
        OfflineQuestionProcessor.process(file(folder, "topic.json", question(2001, 1001, 1, 0), question(2002, 1002, 0, 1)));
    }

    @After
    public void stop() {
        // Only the server is stopped; the next install clears the tables and overwrites the prefs.
        server.stop();
    }

    private static String question(int id, int kpId, int firstTrue, int secondTrue) throws Exception {
        // Builds one single-choice topic under chapter 30, unit 31, with two options whose is_true
        // flags come from the arguments.
        return "{\"topic_id\":" + id + ",\"topic_type_id\":1,\"subject_id\":" + SUBJECT + ",\"kp_id\":" + kpId
                + ",\"title\":\"题" + id + "\",\"parse\":\"解析\",\"chapter_id\":30,\"unit_id\":31,\"options\":["
                + "{\"tsi_content\":\"" + enc("A") + "\",\"is_true\":" + firstTrue + "},"
                + "{\"tsi_content\":\"" + enc("B") + "\",\"is_true\":" + secondTrue + "}]}";
    }

    /** A stored exercise of the two questions, unanswered. */
    private static Exercise storedExercise() {
        return storedExercise(new int[] { 2001, 2002 }, new int[] { 1001, 1002 });
    }

    /** A stored exercise of those questions, each on the key point at the same place, unanswered. */
    private static Exercise storedExercise(int[] questionIds, int[] keypointIds) {
        // Only unitId and subjectId matter to the lookups below: sectionTest and resume open the
        // section by this unit.
        Exercise exercise = new Exercise();
        exercise.setExciseType(0);
        exercise.setUnitId(31);
        exercise.setType(1);
        exercise.setSubjectId(SUBJECT);
        exercise.setUserId(USER);
        exercise.setQuestionIds(questionIds);
        exercise.setKeypointIds(keypointIds);
        // Each question gets type 1, the same topic_type_id that question() writes.
        int[] types = new int[questionIds.length];
        Map<Integer, UserAnswer> answers = new HashMap<Integer, UserAnswer>();
        // Answers are keyed by position 0 to n-1, not by question id, and each holds an empty
        // ChoiceAnswer, so every question starts unanswered.
        for (int i = 0; i < questionIds.length; i++) {
            types[i] = 1;
            UserAnswer answer = new UserAnswer();
            answer.setAnswer(new ChoiceAnswer());
            answers.put(i, answer);
        }
        exercise.setQuestionTypes(types);
        exercise.setUserAnswers(answers);
        // createExercise returns the new row's id, which is stored back so tests can compare it
        // with the exercise the screen resumes.
        exercise.setExciseId(DbStore.getInstance().getExciseTable().createExercise(exercise));
        return exercise;
    }

    /** The exercise screen that the started intent opens. */
    private static QuestionActivity question(Intent intent) throws Exception {
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // Two seconds lets the exercise load and the resume dialog, if any, appear before the test
        // goes on.
        settle(2000);
        return activity;
    }

    /** The section's keypoint list. */
    private static KeypointListActivity section(int unitId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeypointListActivity.class);
        // These extras are what the keypoint list screen reads for its unit, titles and subject.
        intent.putExtra("unitId", unitId);
        intent.putExtra("unitName", "第" + unitId + "节");
        intent.putExtra("subjectId", SUBJECT);
        intent.putExtra("nodeName", "1." + unitId);
        KeypointListActivity list = Robolectric.buildActivity(KeypointListActivity.class, intent).setup().get();
        settle(1000);
        return list;
    }

    /** The section's keypoint list, then its 测试 button. */
    private static QuestionActivity sectionTest(int unitId) throws Exception {
        section(unitId).findViewById(R.id.layout_test_btn).performClick();
        return question(nextStarted());
    }

    /** Two papers: 701 (2001 for 60, 2002 for 40) and 702 (2002 for 100). */
    private void papers() throws Exception {
        PaperProcessor.process(file(folder, "paper.json", paper(701, 1, "{\"questionId\":2001,\"scores\":60},"
                + "{\"questionId\":2002,\"scores\":40}"), paper(702, 2, "{\"questionId\":2002,\"scores\":100}")));
        // The stored count of 2 matches the two papers processed just above.
        DataSource.getInstance().getPrefStore().savePaperCount(SUBJECT, 0, 2);
    }

    private static String paper(int id, int sort, String questions) {
        return "{\"paper_id\":" + id + ",\"paper_name\":\"真题" + sort + "\",\"paper_type\":0,\"subject_id\":"
                + SUBJECT + ",\"sort\":" + sort + ",\"paper_questions\":[" + questions + "]}";
    }

    /** The paper list, then the paper of that id. */
    private static QuestionActivity paperTest(int paperId) throws Exception {
        RealQuesstionActivity papers = Robolectric.buildActivity(RealQuesstionActivity.class).setup().get();
        settle(1000);
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) papers.findViewById(R.id.expand_listview);
        int row = 0;
        // The search has no bound of its own; it relies on paperId being among group 0's children.
        while (((UserPaper) list.getExpandableListAdapter().getChild(0, row)).getId() != paperId) {
            row++;
        }
        // onChildClick is called directly with a null view, so no layout pass is needed.
        papers.onChildClick(list, null, 0, row, 0);
        return question(nextStarted());
    }

    /** Opens the section test again where the stored unfinished exercise was left and answers 继续 (OK). */
    private static QuestionActivity resume(Exercise exercise) throws Exception {
        QuestionActivity activity = sectionTest(exercise.getUnitId());
        // The positive button is the one that resumes the stored exercise.
        clickAlert(dialog(activity, QuestionActivity.ContinueLastExerciseDialog.class), DialogInterface.BUTTON_POSITIVE);
        settle(2000);
        return activity;
    }

    /** Back with an answer given, then OK on 确定要退出吗？ */
    private static void leave(QuestionActivity activity) throws Exception {
        // Option "1" is given, so the stored exercise has an answer that
        // anUnfinishedTestComesBackOnlyWhereItWasLeft can find again.
        activity.questionFragmentDelegate.onAnswerChanged(0, new ChoiceAnswer("1"));
        // The left control acts as back; with an answer given it raises the exit warning accepted
        // below.
        activity.findViewById(R.id.checked_left).performClick();
        settle(500);
        clickAlert(dialog(activity, QuestionActivity.ExitWarningDialog.class), DialogInterface.BUTTON_POSITIVE);
        settle(1000);
        assertTrue(activity.isFinishing());
    }

    /** First question right (option 0), second wrong (option 0), then 交卷. */
    private static void answerAndSubmit(QuestionActivity activity) throws Exception {
        // Option "0" is right for 2001 and wrong for 2002, so one right and one wrong, for example
        // 60 of 100 on paper 701.
        activity.questionFragmentDelegate.onAnswerChanged(0, new ChoiceAnswer("0"));
        activity.questionFragmentDelegate.onAnswerChanged(1, new ChoiceAnswer("0"));
        // With both questions answered, submitting directly skips the confirm dialog that an
        // unanswered question raises.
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
        Exercise exercise = storedExercise();
        QuestionActivity activity = resume(exercise);
        assertEquals("the unfinished exercise resumed", exercise.getExciseId(), activity.exercise.getExciseId());
        // Two question pages plus one answer-card page.
        assertEquals("two questions and the answer card", 3, activity.pagerAdapter.getCount());
        answerAndSubmit(activity);

        ExerciseReport report = ExciseLogic.getInstance().getExerciseReport(exercise.getExciseId());
        // One right and one wrong, from answerAndSubmit.
        assertEquals(1, report.getCorrectCount());
        assertEquals(1, report.getWrong());
        // The right answer on 2001 marks its keypoint 1001 as grasped.
        assertEquals(1, KeypointLogic.getInstance().getUserKeypoint(1001).getIsGrasp());
        assertNotNull(QuestionLogic.getInstance().getWrongQuestion(2002));
        assertNull(QuestionLogic.getInstance().getWrongQuestion(2001));
        // Status 1 after submitting; the stored exercise was created unfinished.
        assertEquals("no longer unfinished", 1, ExciseLogic.getInstance().getExercise(exercise.getExciseId()).getStatus());
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Taps the bottom bar's centre button (检查 or 继续), which takes no tap while disabled. */
    private static void tapCenter(QuestionActivity activity) throws Exception {
        TextView center = (TextView) activity.findViewById(R.id.tv_center);
        // A disabled view would ignore performClick silently, so the check makes a wrong button
        // state fail here.
        assertTrue("the centre button takes the tap", center.isEnabled());
        center.performClick();
        settle(500);
    }

    private static String center(QuestionActivity activity) {
        TextView center = (TextView) activity.findViewById(R.id.tv_center);
        // The suffix lets one string compare check the text and the enabled state together, for
        // example "检查 (disabled)".
        return center.getText() + (center.isEnabled() ? "" : " (disabled)");
    }

    @Test
    public void practiceModeChecksThePageOnScreenAndEachNewPageGetsItsCheckButton() throws Exception {
        QuestionActivity activity = resume(storedExercise());
        assertEquals("section tests default to practice", 1, activity.exerciseMode.getMode());
        activity.questionFragmentDelegate.onAnswerChanged(0, new ChoiceAnswer("0"));
        // Page 0 is answered, so the tap checks it and the button turns to 继续.
        tapCenter(activity);
        assertEquals(1, activity.exercise.getUserAnswers().get(0).getIsChecked());
        assertEquals(1, activity.questionFragmentDelegate.isChecked(0));
        assertEquals("继续", center(activity));

        tapCenter(activity);
        assertEquals("继续 moves on", 1, activity.pager.getCurrentItem());
        assertEquals("检查", center(activity));
        // Page 1 has no answer, so the check is refused with a toast and the page stays unchecked.
        tapCenter(activity);
        assertEquals("question 2 is unanswered", "未作答", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.questionFragmentDelegate.isChecked(1));
        assertEquals("检查", center(activity));
        activity.questionFragmentDelegate.onAnswerChanged(1, new ChoiceAnswer("1"));
        tapCenter(activity);
        assertEquals(1, activity.questionFragmentDelegate.isChecked(1));
        assertEquals("继续", center(activity));

        // Swiping back to a page already checked still shows 检查, as the assertion requires.
        activity.pager.setCurrentItem(0);
        assertEquals("a swipe gives the page its 检查 too", "检查", center(activity));
        // Page 2 follows the two question pages, so it is the answer card.
        activity.pager.setCurrentItem(2);
        settle(500);
        assertTrue("the answer card page is on screen", activity.pagerAdapter.getCurrentFragment(activity.pager)
                instanceof com.lannelix.kaozhengbao.fragment.AnswerCardFragment);
    }

    @Test
    public void anUnfinishedTestComesBackOnlyWhereItWasLeft() throws Exception {
        // Adds unit 32 with keypoint 1003 and question 2003, so a second section exists.
        KeyPointProcessor.process(file(folder, "kp2.json",
                "{\"kp_id\":1003,\"kp_content\":\"" + enc("丙点") + "\",\"unit_id\":32,\"sort\":1" + TEXTS + "}"));
        OfflineQuestionProcessor.process(file(folder, "topic2.json", question(2003, 1003, 1, 0)));
        QuestionActivity first = sectionTest(31);
        // Leaves unit 31 with an unfinished exercise whose question 0 holds option "1".
        leave(first);
        QuestionActivity second = sectionTest(32);
        // Unit 32 offers no resume dialog, because the stored unfinished exercise belongs to unit
        // 31.
        assertFalse(second.getContextDelegate().isDialogShowing(QuestionActivity.ContinueLastExerciseDialog.class));
        assertArrayEquals("第二节's own question", new int[] { 2003 }, second.exercise.getQuestionIds());
        QuestionActivity again = resume(first.exercise);
        assertEquals(first.exercise.getExciseId(), again.exercise.getExciseId());
        // The option "1" that leave gave survives the resume.
        assertEquals("1", ((ChoiceAnswer) again.exercise.getUserAnswers().get(0).getAnswer()).getChoice());

        papers();
        QuestionActivity paper = paperTest(701);
        leave(paper);
        // Paper 702 starts its own exercise rather than offering 701's unfinished one.
        assertArrayEquals("the second paper's own question", new int[] { 2002 }, paperTest(702).exercise.getQuestionIds());
        QuestionActivity declined = paperTest(701);
        clickAlert(dialog(declined, QuestionActivity.ContinueLastExerciseDialog.class), DialogInterface.BUTTON_NEGATIVE);
        settle(2000);
        // A negative answer gives a new exercise id instead of reusing the one left behind.
        assertNotEquals("declining starts anew", paper.exercise.getExciseId(), declined.exercise.getExciseId());
    }

    @Test
    public void answerCardJumpsToTheQuestion() throws Exception {
        QuestionActivity activity = resume(storedExercise());
        activity.showAnswerCard();
        settle(500);
        android.view.ViewGroup grid = (android.view.ViewGroup) activity
                .findViewById(R.id.answer_card_container).findViewById(R.id.asset_grid);
        java.util.List<android.view.View> items = new java.util.ArrayList<android.view.View>();
        findItems(grid, items);
        // One item per question, two here.
        assertEquals(2, items.size());
        // The second item jumps the pager to question page 1.
        items.get(1).performClick();
        settle(500);
        assertEquals(1, activity.pager.getCurrentItem());
    }

    private static void findItems(android.view.View view, java.util.List<android.view.View> items) {
        // An AnswerCardItemView is taken whole, even if it is itself a ViewGroup; other groups are
        // searched recursively through their children.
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
        papers();
        QuestionActivity activity = paperTest(701);
        answerAndSubmit(activity);
        // 2001 right is worth 60 and 2002 wrong loses its 40, so the total is 60.
        assertEquals(60f, ExciseLogic.getInstance().getExerciseReport(activity.exercise.getExciseId()).getTotalScore(), 0f);

        ReportActivity report = openReport(nextStarted());
        assertEquals("60分", report.scoreView.getText().toString());
        // The bar shows 60 of 100 as 0.6.
        assertEquals(0.6f, report.progressBar.getProgress(), 0.001f);
    }

    @Test
    public void reportShowsTheScoreAndFiltersToWrongAnswers() throws Exception {
        Exercise exercise = storedExercise();
        answerAndSubmit(resume(exercise));
        ReportActivity report = openReport(nextStarted());
        // Section tests show right over total, one of two.
        assertEquals("1/2", report.scoreView.getText().toString());
        android.widget.TextView label = (android.widget.TextView) report.findViewById(R.id.ctv_wrong_only);
        // The list first holds only wrong answers: one item, whose value 1 is the index of 2002.
        assertEquals("wrong answers only at first", 1, report.listView.getAdapter().getCount());
        assertEquals(Integer.valueOf(1), report.adapter.getItem(0));
        assertEquals("查看全部", label.getText().toString());

        // Each click toggles between all questions and wrong only; the label names the other
        // choice.
        report.findViewById(R.id.layout_wrong_only).performClick();
        assertEquals(2, report.listView.getAdapter().getCount());
        assertEquals("只看错题", label.getText().toString());
        report.findViewById(R.id.layout_wrong_only).performClick();
        assertEquals(1, report.listView.getAdapter().getCount());
        assertEquals("查看全部", label.getText().toString());
    }

    @Test
    public void reviewShowsTheAnsweredExerciseWithItsAnswerCard() throws Exception {
        Exercise exercise = storedExercise();
        answerAndSubmit(resume(exercise));
        ReportActivity report = openReport(nextStarted());
        // Row 0 of the wrong-only list opens the review at question index 1.
        report.listView.performItemClick(null, 0, 1);
        Intent review = nextStarted();
        assertEquals(ReportQuestionActivity.class.getName(), review.getComponent().getClassName());

        ReportQuestionActivity activity = Robolectric.buildActivity(ReportQuestionActivity.class, review)
                .setup().get();
        settle(2000);
        assertEquals(1, activity.questionIndex);
        // The review shows the stored answer "0" for question index 1.
        assertEquals("0", ((ChoiceAnswer) activity.exercise.getUserAnswers().get(1).getAnswer()).getChoice());
        assertEquals(2, activity.userQuestions.size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.answer_card_container));
        assertEquals("two questions and the card", 3, activity.pagerAdapter.getCount());
        assertEquals(1, activity.questionPager.getCurrentItem());
    }

    @Test
    public void mockPaperAnsweredAllRightAfterTheContentSyncScoresFullMarks() throws Exception {
        // Clears what install set up (user 5, subject 7 and its rows) before downloading the real
        // subject, and the finally block clears again since login and entering changed the prefs.
        SubjectJobsTest.leaveClean();
        SubjectJobsTest.freshInstall();
        try {
            SyncJobsTest.installAndEnter();
            SyncJobsTest.login();
            SyncJobsTest.sync();
            RealQuesstionActivity papers = Robolectric.buildActivity(RealQuesstionActivity.class).setup().get();
            settle(1000);
            android.widget.ExpandableListView list = (android.widget.ExpandableListView) papers.findViewById(R.id.expand_listview);
            // Group 1 of the paper list holds the mock papers, and its first child is expected to
            // be 模拟试卷一.
            assertEquals("模拟试卷一", ((UserPaper) list.getExpandableListAdapter().getChild(1, 0)).getName());
            papers.onChildClick(list, null, 1, 0, 0);
            QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, nextStarted()).setup().get();
            settle(2000);
            // For each question, the indexes of all true options are joined by commas; options
            // true at 0 and 2 give "0,2".
            for (int i = 0; i < activity.userQuestions.size(); i++) {
                java.util.List<String> right = new java.util.ArrayList<String>();
                java.util.List<Options> options = activity.userQuestions.get(i).getOptions();
                for (int o = 0; o < options.size(); o++) {
                    if (options.get(o).getIs_true() > 0) {
                        right.add(String.valueOf(o));
                    }
                }
                activity.questionFragmentDelegate.onAnswerChanged(i, new ChoiceAnswer(String.join(",", right)));
            }
            activity.submitExercise();
            settle(2000);
            // Per the message, the three questions are worth 1, 1 and 2 points, so all right gives
            // 4分.
            assertEquals("1 + 1 + 2", "4分", openReport(nextStarted()).scoreView.getText().toString());
        } finally {
            SubjectJobsTest.leaveClean();
        }
    }

    @Test
    public void singleQuestionFromASearchResultLoadsTheQuestion() throws Exception {
        Exercise exercise = storedExercise();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleQuestionActivity.class);
        intent.putExtra("questionId", 2002);
        intent.putExtra("questionIndex", 1);
        intent.putExtra("kpContent", "乙点");
        intent.putExtra("questionCount", 2);
        intent.putExtra("isFromSearchPage", true);
        // The exercise travels as JSON in the intent.
        intent.putExtra("exercise", exercise.writeJson());
        SingleQuestionActivity activity = Robolectric.buildActivity(SingleQuestionActivity.class, intent).setup().get();
        settle(1000);
        assertEquals(2002, activity.userQuestion.getTopic_id());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        // The feedback bar is visible because the screen was opened from search.
        assertEquals(android.view.View.VISIBLE, activity.collectFeedbackBar.getVisibility());
    }

    @Test
    public void oldExamListShowsTheExamYears() throws Exception {
        // Two old-exam topics, years 2012 and 2013, with no options.
        OfflineQuestionProcessor.process(file(folder, "old.json",
                "{\"topic_id\":2101,\"topic_type_id\":1,\"subject_id\":" + SUBJECT + ",\"kp_id\":1001,\"old_exam\":1,\"exam_time\":2012,\"options\":[]}",
                "{\"topic_id\":2102,\"topic_type_id\":1,\"subject_id\":" + SUBJECT + ",\"kp_id\":1001,\"old_exam\":1,\"exam_time\":2013,\"options\":[]}"));
        OldExamListActivity activity = Robolectric.buildActivity(OldExamListActivity.class).setup().get();
        settle(1000);
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void resumedTestWhoseQuestionAContentVersionRemovedIsStillSubmittedAndReported() throws Exception {
        Exercise exercise = storedExercise();
        DbStore.getInstance().getOfflineQuestionTable().deleteQuestionById(2001); // as QuestionSyncProcess does
        QuestionActivity activity = resume(exercise);
        activity.questionFragmentDelegate.onAnswerChanged(0, new ChoiceAnswer("1"));
        // The submit button is used instead of submitExercise, so the unanswered-question confirm
        // dialog appears.
        activity.findViewById(R.id.submit_answer).performClick();
        settle(500);
        // the second question is unanswered: 还有未做完的题目，确定交卷吗？ then 交卷
        clickAlert(dialog(activity, QuestionActivity.SubmitExerciseConfirmDialog.class), DialogInterface.BUTTON_POSITIVE);
        settle(2000);

        assertNotNull("the report is saved", ExciseLogic.getInstance().getExerciseReport(exercise.getExciseId()));
        // Any non-zero status counts, since the exercise only has to leave the unfinished state.
        assertNotEquals("no longer unfinished", 0, ExciseLogic.getInstance().getExercise(exercise.getExciseId()).getStatus());
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reportOfATestWhoseQuestionsAContentVersionRemovedKeepsEachRemainingQuestionWithItsKeypointAndAnswer() throws Exception {
        // 2998 and 2999 point at keypoints 1998 and 1999, which no keypoint row exists for.
        OfflineQuestionProcessor.process(file(folder, "more.json", question(2998, 1998, 1, 0), question(2999, 1999, 1, 0)));
        QuestionActivity activity = resume(storedExercise(new int[] { 2001, 2998, 2999, 2002 }, new int[] { 1001, 1998, 1999, 1002 }));
        for (int i = 0; i < 4; i++) {
            // Option "0" is right for the first three questions and "1" for 2002 at index 3, so
            // all four are right.
            activity.questionFragmentDelegate.onAnswerChanged(i, new ChoiceAnswer(i == 3 ? "1" : "0"));
        }
        activity.findViewById(R.id.submit_answer).performClick();
        settle(2000);
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());
        DbStore.getInstance().getOfflineQuestionTable().deleteQuestionById(2998); // a later content version
        DbStore.getInstance().getOfflineQuestionTable().deleteQuestionById(2999);

        section(31).findViewById(R.id.layout_report_btn).performClick(); // the section's 报告
        ReportActivity report = openReport(nextStarted());
        // The removed questions are dropped, leaving 2001 and 2002.
        assertArrayEquals(new int[] { 2001, 2002 }, report.exercise.getQuestionIds());
        assertArrayEquals("each question keeps its own key point", new int[] { 1001, 1002 },
                report.exercise.getKeypointIds());
        // 2002's answer was at index 3 and is now at index 1, so answers shift along with the
        // question ids.
        assertEquals("2002's answer", "1", ((ChoiceAnswer) report.exercise.getUserAnswers().get(1).getAnswer()).getChoice());
    }

    @Test
    public void searchHitWhoseQuestionWasSinceRemovedSurvivesItsStateBeingSavedBeforeTheQuestionLoads() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.onQueryTextSubmit("题2002");
        settle(1500);
        android.widget.ListView results = (android.widget.ListView) search.findViewById(R.id.search_result);
        // Measure and layout make the ListView create its row views; getChildAt returns null
        // before that.
        results.measure(0, 0);
        results.layout(0, 0, 480, 2000);
        DbStore.getInstance().getOfflineQuestionTable().deleteQuestionById(2002); // a content version took it off since
        // The header count is skipped, so the first result row is clicked.
        results.getChildAt(results.getHeaderViewsCount()).performClick();

        org.robolectric.android.controller.ActivityController<SingleQuestionActivity> single = Robolectric
                .buildActivity(SingleQuestionActivity.class, nextStarted()).setup();
        single.pause().stop().saveInstanceState(new android.os.Bundle()); // home or rotation before the load
        settleUntil(() -> single.get().isFinishing()); // the load runs off the main thread
        // The screen reports the deleted question and finishes, even though its state was saved
        // before the load.
        assertEquals("该试题已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(single.get().isFinishing());
    }

    @Test
    public void sectionAndChapterTestsTakeEveryKeypointOfASectionAnotherUserWorkedInToo() throws Exception {
        // section 41 of chapter 40: six key points with a question each; this user has grasped the last, and
        // another user of the phone has, as this one, the first five ungrasped
        UnitProcessor.process(file(folder, "unit.json", "{\"unit_id\":41,\"unit_name\":\"第一节\",\"unit_parent_id\":40,"
                + "\"subject_id\":" + SUBJECT + ",\"sort\":1}"));
        String[] keypoints = new String[6];
        String[] questions = new String[6];
        for (int i = 0; i < 6; i++) {
            keypoints[i] = "{\"kp_id\":" + (1101 + i) + ",\"kp_content\":\"" + enc("点" + i) + "\",\"unit_id\":41,\"sort\":"
                    + i + TEXTS + "}";
            questions[i] = question(2101 + i, 1101 + i, 1, 0);
            // This user has keypoints 1101 to 1105 ungrasped and 1106 grasped.
            DbStore.getInstance().getUserKeyPointTable().updateKeypointGrasp(1101 + i, USER, i < 5 ? 0 : 1);
            if (i < 5) {
                // A second user also has rows for the first five keypoints, so a lookup that mixed
                // users would change the count.
                DbStore.getInstance().getUserKeyPointTable().updateKeypointGrasp(1101 + i, USER + 1, 0);
            }
        }
        KeyPointProcessor.process(file(folder, "kp41.json", keypoints));
        OfflineQuestionProcessor.process(file(folder, "topic41.json", questions));
        // All six keypoints give one question each, grasped or not.
        assertEquals("the section test", 6, sectionTest(41).exercise.getQuestionIds().length);

        SectionUnitExerciseItem chapterTest = new SectionUnitExerciseItem(); // home's test row of chapter 40
        chapterTest.setSubjectId(SUBJECT);
        chapterTest.setUnitId(40);
        KeypointListActivity list = section(41);
        // getChildView with null convert view and parent builds the row, and its click starts the
        // chapter test.
        chapterTest.getChildView(list, list.getLayoutInflater(), 0, 0, false, null, null).performClick();
        // The chapter test also takes all six questions, as section 41 is chapter 40's only
        // section.
        assertEquals("the chapter test", 6, question(nextStarted()).exercise.getQuestionIds().length);
    }
}
