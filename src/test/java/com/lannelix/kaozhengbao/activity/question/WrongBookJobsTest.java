/*
 * Robolectric tests that drive the wrong-and-collected question browser, the keypoint
 * wrong-question screens, the wrong-question list and search, all against one subject installed
 * before each test. install() starts the server and saves USER and SUBJECT as the current login
 * and subject. It then feeds two key points and twenty-two questions through the offline
 * processors, and empties wrong, collected and search history so each test counts only what it
 * adds. Each test records wrong or collected questions, opens an activity, waits with settle for
 * background loading, and checks the pager or list contents and the next started intent. stop()
 * clears the same records and questions 2003..2022 before stopping the server.
 */
package com.lannelix.kaozhengbao.activity.question;

import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.enc;
import static com.lannelix.kaozhengbao.TestSupport.file;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.logic.SearchHistoryLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.offline.process.KeyPointProcessor;
import com.lannelix.kaozhengbao.offline.process.OfflineQuestionProcessor;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/**
 * Wrong and collected questions and search on an installed subject (two key points of unit 31,
 * chapter 30; questions 2001..2022 titled "题N", 2001 under key point 1001, the rest under 1002),
 * for a logged-in user, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongBookJobsTest {

    /**
     * Subject id written into every question, saved as the current subject and passed as the
     * "subjectId" extra; setup and teardown delete wrong and collected questions by it.
     */
    private static final int SUBJECT = 7;
    /**
     * Saved as the current login user and passed as the "userId" extra to the keypoint screens.
     */
    private static final int USER = 5;

    /**
     * A fresh folder per test holds the kp.json and topic.json inputs built by file(), and JUnit
     * removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void install() throws Exception {
        // Kept in the field so stop() shuts down the same instance that install() started.
        server = StandInServer.start(0).useAsAppServer();
        PrefStore prefs = DataSource.getInstance().getPrefStore();
        prefs.saveCurrentLoginUserId(USER);
        prefs.saveCurrentSubjectId(SUBJECT);
        // Both key points sit in unit 31 with sort 1 and 2, and their content goes through enc
        // just as the option contents do.
        KeyPointProcessor.process(file(folder, "kp.json",
                "{\"kp_id\":1001,\"kp_content\":\"" + enc("甲点") + "\",\"unit_id\":31,\"sort\":1}",
                "{\"kp_id\":1002,\"kp_content\":\"" + enc("乙点") + "\",\"unit_id\":31,\"sort\":2}"));
        List<String> questions = new ArrayList<String>();
        // Of ids 2001..2022, only 2001 goes under key point 1001 and the other 21 go under 1002. A
        // keypoint-1001 filter therefore finds one question, while every title from 题2001 to 题2022
        // contains "题20", so that search matches all 22.
        for (int id = 2001; id <= 2022; id++) {
            questions.add(question(id, id == 2001 ? 1001 : 1002));
        }
        OfflineQuestionProcessor.process(file(folder, "topic.json", questions.toArray(new String[0])));
        // the app's database outlives a test: start with no wrong, collected or searched questions
        QuestionLogic.getInstance().deleteWrongQuestion(SUBJECT);
        QuestionLogic.getInstance().deleteCollectQuestion(SUBJECT);
        SearchHistoryLogic.getInstance().cleanAllHistory();
    }

    @After
    public void stop() {
        // leave the shared database as the other tests' subjects expect it
        QuestionLogic.getInstance().deleteWrongQuestion(SUBJECT);
        QuestionLogic.getInstance().deleteCollectQuestion(SUBJECT);
        // Questions 2001 and 2002 stay in the offline question table; only 2003..2022 are removed
        // here.
        for (int id = 2003; id <= 2022; id++) {
            DataSource.getInstance().getDbStore().getOfflineQuestionTable().deleteQuestionById(id);
        }
        server.stop();
    }

    /**
     * Builds one topic.json line: a type-1 question of chapter 30, unit 31, with the title "题"+id
     * left unencoded. Its two options pass through enc, and is_true marks A as right and B as
     * wrong.
     */
    private static String question(int id, int kpId) throws Exception {
        return "{\"topic_id\":" + id + ",\"topic_type_id\":1,\"subject_id\":" + SUBJECT + ",\"kp_id\":" + kpId
                + ",\"title\":\"题" + id + "\",\"parse\":\"解析\",\"chapter_id\":30,\"unit_id\":31,\"options\":["
                + "{\"tsi_content\":\"" + enc("A") + "\",\"is_true\":1},"
                + "{\"tsi_content\":\"" + enc("B") + "\",\"is_true\":0}]}";
    }

    /** Records the question as answered wrong (option B), the way an exercise's report does. */
    private static void answerWrong(int questionId, int kpId) {
        // The unit is fixed at 31 to match the installed questions, and only the question id and
        // key point vary between calls.
        UserWrongQuestion wrong = new UserWrongQuestion();
        wrong.setQuestionId(questionId);
        wrong.setSubjectId(SUBJECT);
        wrong.setUnitId(31);
        wrong.setKpId(kpId);
        UserAnswer answer = new UserAnswer();
        // The answer "1" is what the wrong pager later hands back through page.getUserAnswer().
        answer.setAnswer(new ChoiceAnswer("1"));
        wrong.setUserAnswer(answer);
        // Saved as a one-element list through the same call that stores a whole exercise's wrong
        // answers.
        QuestionLogic.getInstance().saveListWrongQuestion(Collections.singletonList(wrong));
    }

    /** The web view of the shown question page, whose bridge the page script calls. */
    private static QuestionWebView shownPage(android.support.v4.view.PagerAdapter adapter, android.support.v4.view.ViewPager pager) {
        // Asks the adapter for the fragment at the pager's current position; its view must already
        // exist, so callers settle before reading the page.
        Fragment fragment = (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        return (QuestionWebView) fragment.getView().findViewById(R.id.question_webview);
    }

    /** Opens the browser as home's wrong/collected row does: the whole book of the subject. */
    private static WrongAndCollectedQuestionActivity openBook() throws Exception {
        // Only "subjectId" is passed and no "kpId", so the browser loads the whole subject's book
        // rather than a single key point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongAndCollectedQuestionActivity.class);
        intent.putExtra("subjectId", SUBJECT);
        WrongAndCollectedQuestionActivity activity =
                Robolectric.buildActivity(WrongAndCollectedQuestionActivity.class, intent).setup().get();
        // The 2000 ms wait lets the book load in the background and fill the wrapper before
        // callers read it.
        settle(2000);
        return activity;
    }

    @Test
    public void wrongAnswerShowsInTheWrongPagerRedoesAndDeletes() throws Exception {
        answerWrong(2002, 1002);
        WrongAndCollectedQuestionActivity activity = openBook();
        // Only 2002 was recorded as wrong, so the wrapper holds exactly that one id.
        assertArrayEquals(new int[] { 2002 }, activity.wrapper.getQuestionIds());
        QuestionWebView page = shownPage(activity.pagerAdapter, activity.pager);
        assertEquals("1", page.getUserAnswer());
        assertTrue(page.getQuestion().contains("题2002"));

        // The 吐槽 button in the collect/feedback bar should open FeedbackDialog on the activity's
        // context delegate.
        activity.findViewById(R.id.collect_feedback_bar).findViewById(R.id.layout_tucao).performClick();
        settle(300);
        assertTrue("吐槽", activity.mContextDelegate.isDialogShowing(FeedbackDialog.class));
        // Redo starts QuestionActivity; nextStarted reads the intent Robolectric captured, which
        // carries exerciseType 5.
        activity.findViewById(R.id.collect_feedback_bar).findViewById(R.id.layout_redo).performClick();
        Intent redo = nextStarted();
        assertEquals(QuestionActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals(5, redo.getIntExtra("exerciseType", 0));

        // Deleting through the page's bridge removes the stored wrong record, and after settling
        // the wrapper is left with no ids.
        page.onDeleteQuestionClicked();
        settle(1500);
        assertNull(QuestionLogic.getInstance().getWrongQuestion(2002));
        assertEquals(0, activity.wrapper.getQuestionIds().length);
    }

    @Test
    public void collectedQuestionShowsAndUnCollects() throws Exception {
        // Marks 2003 as collected without any wrong record, so the book holds only that question.
        QuestionLogic.getInstance().collect(true, 2003);
        WrongAndCollectedQuestionActivity activity = openBook();
        assertArrayEquals(new int[] { 2003 }, activity.wrapper.getQuestionIds());
        // ctv_right in the switcher bar moves the pager to the collected part, whose first index
        // the adapter reports.
        activity.findViewById(R.id.question_switcher_bar).findViewById(R.id.ctv_right).performClick();
        settle(500);
        assertEquals(activity.pagerAdapter.getFirstCollectedQuestionIndex(), activity.pager.getCurrentItem());
        QuestionWebView page = shownPage(activity.pagerAdapter, activity.pager);
        assertTrue(page.getQuestion().contains("题2003"));

        // In the collected part, delete un-collects the question: the subject's collected list and
        // the wrapper both end up empty.
        page.onDeleteQuestionClicked();
        settle(1500);
        assertEquals(0, QuestionLogic.getInstance().getListCollectedQuestionBySubjectId(SUBJECT).size());
        assertEquals(0, activity.wrapper.getQuestionIds().length);
    }

    /** The screen opened on keypoint 1001's wrong questions, with the extras KeypointDetailSpinnerListener.onWrongQuestionClicked passes. */
    private static Intent forKeypoint1001(Class<?> clazz) {
        // Extras for the keypoint screens: subject, "unitId" 30, key point 1001 and the user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clazz);
        intent.putExtra("subjectId", SUBJECT);
        intent.putExtra("unitId", 30);
        intent.putExtra("kpId", 1001);
        intent.putExtra("userId", USER);
        return intent;
    }

    private static <T extends android.app.Activity> T openForKeypoint1001(Class<T> clazz) {
        // setup() takes the activity through create, start and resume; list loading still runs
        // afterwards, so callers settle.
        return Robolectric.buildActivity(clazz, forKeypoint1001(clazz)).setup().get();
    }

    @Test
    public void keypointWrongListShowsOnlyItsQuestionsAndDeletes() throws Exception {
        // Two wrong answers under different key points. The keypoint-1001 screen must show 2001
        // alone, and deleting it must leave 2002's record untouched.
        answerWrong(2001, 1001);
        answerWrong(2002, 1002);
        KeypointWrongQuestionActivity activity = openForKeypoint1001(KeypointWrongQuestionActivity.class);
        settle(2000);
        assertArrayEquals(new int[] { 2001 }, activity.wrongCollectedQuestionWrapper.getQuestionIds());

        shownPage(activity.pagerAdapter, activity.pager).onDeleteQuestionClicked();
        settle(1500);
        assertNull(QuestionLogic.getInstance().getWrongQuestion(2001));
        assertEquals(2002, QuestionLogic.getInstance().getWrongQuestion(2002).getQuestionId());
    }

    @Test
    public void keypointWrongScreenSavedBeforeItsListLoadsComesBackShowingIt() throws Exception {
        answerWrong(2001, 1001);
        Intent intent = forKeypoint1001(KeypointWrongQuestionActivity.class);
        // Only create() runs, so state is saved before the list has loaded; setup(saved) then
        // rebuilds from that bundle and must still load and show 2001.
        ActivityController<KeypointWrongQuestionActivity> first =
                Robolectric.buildActivity(KeypointWrongQuestionActivity.class, intent).create();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);

        KeypointWrongQuestionActivity activity =
                Robolectric.buildActivity(KeypointWrongQuestionActivity.class, intent).setup(saved).get();
        settle(2000);
        assertArrayEquals(new int[] { 2001 }, activity.wrongCollectedQuestionWrapper.getQuestionIds());
        assertTrue(shownPage(activity.pagerAdapter, activity.pager).getQuestion().contains("题2001"));
    }

    @Test
    public void wrongQuestionListShowsTheKeypointsWrongQuestionsAndOpensOne() throws Exception {
        answerWrong(2001, 1001);
        answerWrong(2002, 1002);
        WrongQuestionListActivity activity = openForKeypoint1001(WrongQuestionListActivity.class);
        settle(1500);
        // Of the two wrong questions, only 2001 belongs to key point 1001, so the adapter holds a
        // single item.
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(2001, activity.adapter.getItem(0).getTopic_id());

        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.listview);
        // Robolectric lays out nothing on its own; measuring and laying out the list creates its
        // rows so the first row after the headers can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        assertEquals(SingleQuestionFeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchFindsPagesOpensAndKeepsAndClearsHistory() throws Exception {
        // Built without an intent; queries are fed straight into the activity's listener methods.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onQueryTextSubmit("题20");
        settle(1500);
        // "题20" matches all 22 questions, but only 20 arrive on the first page. onLoadMore fetches
        // the remaining 2, giving 20 + 2 = 22.
        assertEquals("first page", 20, activity.resultAdapter.getItemCount());
        new SearchLoadMoreListener(activity).onLoadMore();
        settle(1500);
        assertEquals(22, activity.resultAdapter.getItemCount());

        android.widget.ListView results = (android.widget.ListView) activity.findViewById(R.id.search_result);
        results.measure(0, 0);
        // A 4000 px height makes room for rows, so the first result row exists to click, which
        // opens SingleQuestionActivity.
        results.layout(0, 0, 480, 4000);
        results.getChildAt(results.getHeaderViewsCount()).performClick();
        assertEquals(SingleQuestionActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A second search adds "甲" to the history. An empty query then lists both keywords, and
        // "题" narrows the list to the one containing it, "题20".
        activity.onQueryTextSubmit("甲");
        settle(1500);
        activity.onQueryTextChange("");
        settle(1000);
        assertEquals(2, activity.historyAdapter.getItemCount());
        activity.onQueryTextChange("题");
        settle(1000);
        assertEquals(1, activity.historyAdapter.getItemCount());
        assertEquals("题20", activity.historyAdapter.getItem(0).getKeyword());

        activity.onQueryTextChange("");
        settle(1000);
        // Removes the entry at index 0 through the row's click listener (the view argument is
        // null), leaving one stored keyword; cleanHistory then empties the store.
        new HistoryItemRemoveClickListener(activity.historyAdapter, 0, activity.historyAdapter.getItem(0))
                .onClick(null);
        settle(500);
        assertEquals(1, SearchHistoryLogic.getInstance().getSearchHistory().size());
        activity.cleanHistory();
        settle(500);
        assertEquals(0, SearchHistoryLogic.getInstance().getSearchHistory().size());
    }
}
