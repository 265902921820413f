/*
 * Drives the comment, 吐槽 and feedback chat screens through Robolectric against a StandInServer
 * that is started afresh before each test and stopped after it. Each test opens an activity with
 * the extras its launcher would pass, types into fields and clicks buttons or popup rows. It then
 * polls with settleUntil until the server's answer shows up in an adapter, a toast, a result
 * intent or the next started intent. Several tests open the same screen a second or third time to
 * check that what was posted comes back on a fresh load. The 吐槽 tests first write one question as
 * a JSON line into a temporary folder, feed it through the offline processor and set the current
 * subject.
 */
package com.lannelix.kaozhengbao.activity.profile;

import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.open;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static com.lannelix.kaozhengbao.TestSupport.loginThroughApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.question.QuestionFeedbackListActivity;
import com.lannelix.kaozhengbao.activity.question.SingleQuestionActivity;
import com.lannelix.kaozhengbao.activity.question.SingleQuestionFeedbackActivity;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.fragment.EditCommentsFragment;
import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.offline.process.OfflineQuestionProcessor;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;
import com.lannelix.kaozhengbao.util.MCrypt;
import com.lannelix.kaozhengbao.util.Util;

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

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

/**
 * Keypoint comments, editing a comment, the question 吐槽 with its replies and the feedback chat,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobsTest {

    /**
     * Both ids recur in the question JSON, in the bundles and in the feedback list lookup, so
     * changing one means changing all of them together.
     */
    private static final int SUBJECT = 101;
    private static final int QUESTION = 9001;

    /**
     * Gives each test its own directory for topic.json, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port, so no fixed port can clash between runs.
        server = StandInServer.start(0).useAsAppServer();
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next @Before can start a new server.
        server.stop();
    }

    /**
     * Takes the intent the previous screen started, fails if it targets another class, and builds
     * the activity from that same intent so its extras reach it.
     */
    private static <T extends Activity> T openStarted(Class<T> clazz) {
        Intent intent = nextStarted();
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** As KeypointDetailSpinnerListener.onCommentsClicked starts it. */
    private static CommentActivity openComments(int kpId) {
        // The extras carry only the kpId key.
        Bundle bundle = new Bundle();
        bundle.putInt("kpId", kpId);
        return open(CommentActivity.class, bundle);
    }

    private static View row(CommentActivity comments, int position) {
        // A null convertView makes the adapter inflate a new row, which performItemClick needs as
        // its view argument.
        return comments.commentAdapter.getView(position, null, comments.commentsList);
    }

    private static void popupClick(int id) {
        // Reads the latest popup the app showed, so this must follow the row click that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Question 9001 of subject 101 in the local store, as the offline package brings it. */
    private void installQuestion() throws Exception {
        File file = new File(folder.getRoot(), "topic.json");
        FileOutputStream out = new FileOutputStream(file);
        // Options are stored encrypted with MCrypt, as in the package; A is marked correct and B
        // is not. The question sits under kp 5001, chapter 1001 and unit 1101.
        out.write(("{\"topic_id\":" + QUESTION + ",\"topic_type_id\":1,\"subject_id\":" + SUBJECT
                + ",\"kp_id\":5001,\"title\":\"题目\",\"parse\":\"解析\",\"chapter_id\":1001,\"unit_id\":1101,"
                + "\"options\":[{\"tsi_content\":\"" + MCrypt.getInstance().encrypt("A") + "\",\"is_true\":1},"
                + "{\"tsi_content\":\"" + MCrypt.getInstance().encrypt("B") + "\",\"is_true\":0}]}\n")
                .getBytes("UTF-8"));
        // The stream is closed before processing so the processor reads the whole file.
        out.close();
        OfflineQuestionProcessor.process(file);
        // Screens that use the current subject then find subject 101, the one the question belongs
        // to.
        DataSource.getInstance().getPrefStore().saveCurrentSubjectId(SUBJECT);
    }

    /** Opens the 吐槽 dialog from the bar, types the text and presses 吐槽; returns the question id shown. */
    private static String tucao(Activity activity, String text) throws InterruptedException {
        // Cleared first because the wait below matches on the latest toast, and a second call
        // would otherwise accept the first call's toast at once.
        ShadowToast.reset();
        activity.findViewById(R.id.layout_tucao).performClick();
        // Runs the work the click posted to the main looper, so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails unless the activity is an FCActivity; the dialog is reached through its
        // context delegate.
        FeedbackDialog dialog = (FeedbackDialog) ((com.lannelix.android.common.activity.FCActivity) activity)
                .getContextDelegate().showDialog(FeedbackDialog.class);
        // The id text is read before submitting, while the dialog is still open.
        String shownId = ((TextView) dialog.getDialog().findViewById(R.id.tv_question_id)).getText().toString();
        ((EditText) dialog.getDialog().findViewById(R.id.edit_text)).setText(text);
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        // Waits for either the success or the empty-text toast, so one helper serves blank and
        // real input; callers check which toast appeared.
        settleUntil(() -> "吐槽成功！".equals(toast()) || "吐槽内容不能为空！".equals(toast()));
        return shownId;
    }

    @Test
    public void aPostedCommentComesBackALikeCountsAndLoggedOutPostAsksForLogin() throws Exception {
        // Kp 5001 is used only by this test, so the one post is the only comment counted below.
        CommentActivity comments = openComments(5001);
        settle(500);
        comments.edtComment.setText("讲得清楚");
        comments.tvSend.performClick();
        // While logged out, send shows 请先登录 and starts LoginActivity instead of posting.
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginThroughApi();
        // Whitespace-only text counts as empty and is rejected before any request.
        comments.edtComment.setText("   ");
        comments.tvSend.performClick();
        assertEquals("评论不能为空！", toast());
        comments.edtComment.setText("讲得清楚");
        comments.tvSend.performClick();
        // The list gains the comment only once the server answers.
        settleUntil(() -> comments.commentAdapter.getItemCount() == 1);
        assertEquals("1条评论", comments.commentCountView.getText().toString());

        // A new activity reloads from the server, proving the comment was kept rather than only
        // added locally.
        CommentActivity again = openComments(5001);
        settleUntil(() -> again.commentAdapter.getItemCount() == 1);
        assertEquals("讲得清楚", again.commentAdapter.getItem(0).getContent());
        // Each action is preceded by its own row click, which opens a fresh popup for popupClick
        // to find.
        again.commentsList.performItemClick(row(again, 0), 0, 0);
        popupClick(R.id.tv_like);
        settleUntil(() -> again.commentAdapter.getItem(0).getLikes() == 1);
        again.commentsList.performItemClick(row(again, 0), 0, 0);
        popupClick(R.id.tv_jubao);
        settleUntil(() -> !server.reportedComments().isEmpty());
        // The reported id must be the id of the row's comment; the cast picks the int overload of
        // assertEquals.
        assertEquals(again.commentAdapter.getItem(0).getCommentId(), (int) server.reportedComments().get(0));
        again.commentsList.performItemClick(row(again, 0), 0, 0);
        popupClick(R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("讲得清楚", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A third load shows the like was stored: one like comes back.
        CommentActivity third = openComments(5001);
        settleUntil(() -> third.commentAdapter.getItemCount() == 1);
        assertEquals(1, third.commentAdapter.getItem(0).getLikes());
    }

    @Test
    public void aLikeLandsOnTheLikedCommentWhenAnotherRowIsTappedBeforeItsAnswer() throws Exception {
        loginThroughApi();
        // Kp 5003 belongs to this test alone, so the two posts below are its only comments.
        CommentActivity comments = openComments(5003);
        settle(500);
        comments.edtComment.setText("第一条");
        comments.tvSend.performClick();
        settleUntil(() -> comments.commentAdapter.getItemCount() == 1);
        comments.edtComment.setText("第二条");
        comments.tvSend.performClick();
        settleUntil(() -> comments.commentAdapter.getItemCount() == 2);

        CommentActivity again = openComments(5003);
        settleUntil(() -> again.commentAdapter.getItemCount() == 2);
        again.commentsList.performItemClick(row(again, 0), 0, 0);
        popupClick(R.id.tv_like);
        // Row 1 is tapped before the like's answer arrives; the like must still land on row 0, the
        // row it was made on.
        again.commentsList.performItemClick(row(again, 1), 1, 1);
        // Waits until exactly one like has landed anywhere, then checks which row has it.
        settleUntil(() -> again.commentAdapter.getItem(0).getLikes()
                + again.commentAdapter.getItem(1).getLikes() == 1);
        assertEquals("liked comment", 1, again.commentAdapter.getItem(0).getLikes());
        assertEquals("other comment", 0, again.commentAdapter.getItem(1).getLikes());
    }

    @Test
    public void anEditedCommentReturns200WithItsJsonAndTheDialogAddsToTheList() throws Exception {
        loginThroughApi();
        Bundle extras = new Bundle();
        extras.putInt("kpId", 5002);
        // The edit screen gets kpId 5002, a kp no other test here posts to.
        EditCommentActivity edit = open(EditCommentActivity.class, extras);
        ((EditText) edit.findViewById(R.id.edt_comment)).setText(" 补充一句 ");
        edit.findViewById(R.id.tv_submit).performClick();
        // The activity finishes once the server has answered the submit.
        settleUntil(edit::isFinishing);
        // The result code is 200, not RESULT_OK, which is -1.
        assertEquals(200, shadowOf(edit).getResultCode());
        // The result intent carries the new comment as JSON under the comment key.
        Comment comment = JsonMapper.parseJsonObject(shadowOf(edit).getResultIntent().getStringExtra("comment"),
                Comment.class);
        // Leading and trailing spaces are trimmed from the posted text.
        assertEquals("补充一句", comment.getContent());

        CommentActivity comments = openComments(5002);
        settleUntil(() -> comments.commentAdapter.getItemCount() == 1);
        assertEquals(comment.getCommentId(), comments.commentAdapter.getItem(0).getCommentId());
        // The dialog is shown with the same extras, so it posts to kp 5002; idling the looper
        // creates its view before it is used.
        EditCommentsFragment fragment = comments.getContextDelegate().showDialog(EditCommentsFragment.class, extras);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) fragment.getDialog().findViewById(R.id.edt_comment)).setText("再说一句");
        fragment.getDialog().findViewById(R.id.tv_send).performClick();
        settleUntil(() -> comments.commentAdapter.getItemCount() == 2);
        // The new comment goes in at position 0, ahead of the one posted earlier.
        assertEquals("再说一句", comments.commentAdapter.getItem(0).getContent());
    }

    @Test
    public void aTucaoFromTheQuestionBarShowsTheEncryptedIdAndReachesTheServer() throws Exception {
        // The question must be in the local store before SingleQuestionActivity opens with its id.
        installQuestion();
        loginThroughApi();
        Bundle extras = new Bundle();
        extras.putInt("questionId", QUESTION);
        extras.putBoolean("isFromSearchPage", true);
        SingleQuestionActivity question = open(SingleQuestionActivity.class, extras);
        settle(1000);
        // The dialog shows the encrypted question id in parentheses; the blank text is rejected
        // with the empty toast checked next.
        assertEquals("(" + Util.encryptQuestionId(QUESTION) + ")", tucao(question, "  "));
        assertEquals("吐槽内容不能为空！", toast());
        tucao(question, "答案不对");
        assertEquals("吐槽成功！", toast());

        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", SUBJECT);
        // The list for subject 101 holds exactly one feedback, so the blank 吐槽 never reached the
        // server.
        QuestionFeedbackListActivity list = open(QuestionFeedbackListActivity.class, bundle);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        settleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        assertEquals(1, listView.getAdapter().getCount());
    }

    @Test
    public void myTucaoListShowsTheReplyCollectsAndTakesAnotherTucao() throws Exception {
        installQuestion();
        loginThroughApi();
        // The settings screen only serves as the context for FeedbackClickListener below.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("questionId", QUESTION);
        extras.putBoolean("isFromSearchPage", true);
        SingleQuestionActivity question = open(SingleQuestionActivity.class, extras);
        settle(1000);
        tucao(question, "答案不对");
        // The server's reply must exist before the list loads so the detail screen can show it.
        server.replyToQuestionFeedback(QUESTION, "已改正，谢谢");

        // Logged in, the listener starts the feedback list rather than the login screen.
        new FeedbackClickListener(settings).onClick(null);
        Intent started = nextStarted();
        // The controller is kept so the list can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<QuestionFeedbackListActivity> listController =
                Robolectric.buildActivity(QuestionFeedbackListActivity.class, started).setup();
        QuestionFeedbackListActivity list = listController.get();
        ListView listView = (ListView) list.findViewById(R.id.listview);
        settleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        View row = listView.getAdapter().getView(0, null, listView);
        row.performClick();
        SingleQuestionFeedbackActivity single = openStarted(SingleQuestionFeedbackActivity.class);
        // The detail page must hold both the user's 吐槽 and the server's reply.
        String contents = ((QuestionWebView) single.findViewById(R.id.question_feedback_view)).getFeedbackContents();
        assertTrue(contents, contents.contains("答案不对") && contents.contains("已改正，谢谢"));

        single.findViewById(R.id.layout_collect).performClick();
        int user = DataSource.getInstance().getPrefStore().getCurrentLoginUserId();
        // Collecting is counted per subject and user, so the wait uses the logged-in user's id.
        settleUntil(() -> DataSource.getInstance().getDbStore().getUserCollectQuestionTable()
                .getListCollectQuestionCountBySubjectId(SUBJECT, user) == 1);
        assertEquals(1, DataSource.getInstance().getDbStore().getUserCollectQuestionTable()
                .getListCollectQuestionCountBySubjectId(SUBJECT, user));

        // A second 吐槽 is sent from the detail screen itself.
        tucao(single, "还有一处");
        assertEquals("吐槽成功！", toast());
        // Pausing and resuming the list lets it pick up the new 吐槽 before the row is rebuilt and
        // clicked; the started intent's feedbackContent must then include it.
        listController.pause().resume();
        settle(1000);
        row = listView.getAdapter().getView(0, null, listView);
        row.performClick();
        Intent next = nextStarted();
        assertTrue(next.getStringExtra("feedbackContent").contains("还有一处"));
    }

    @Test
    public void aChatMessageIsSentAndTheConversationReloadsWithIt() throws Exception {
        loginThroughApi();
        // The chat opens with an empty extras bundle.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(new Bundle()))
                .setup().get();
        settle(500);
        assertEquals(0, chat.messages.size());
        // The surrounding spaces are trimmed from the sent message, and the input box is emptied
        // after sending.
        chat.edtMessage.setText("  题目有错  ");
        chat.btnSend.performClick();
        settleUntil(() -> chat.messages.size() == 1);
        assertEquals("题目有错", chat.messages.get(0).getMessage());
        assertEquals("", chat.edtMessage.getText().toString());

        // A new chat with no intent extras loads the conversation and shows the message sent
        // above.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class).setup().get();
        settleUntil(() -> again.messages.size() == 1);
        assertEquals("题目有错", again.messages.get(0).getMessage());
    }
}
