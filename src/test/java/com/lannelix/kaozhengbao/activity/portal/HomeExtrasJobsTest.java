/*
 * Drives the real UniHomeActivity against a StandInServer started for each test. startHome
 * installs subject 101 with papers enabled, binds SyncService and waits for the promotion info. It
 * then follows the splash to home and polls until home's sections, teachers, paper item and header
 * are loaded. Tests act on that screen through its listeners, dialogs and synthetic touch events,
 * using find, cardOf, swipe and drag. The purchase table is emptied before each test and the pay
 * answer is reset after it, because both outlive a test.
 */
package com.lannelix.kaozhengbao.activity.portal;

import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static com.lannelix.kaozhengbao.TestSupport.loginThroughApi;
import static com.lannelix.kaozhengbao.TestSupport.bindSyncService;
import static com.lannelix.kaozhengbao.TestSupport.installSubject;
import static com.lannelix.kaozhengbao.TestSupport.splashGoesTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.activity.base.SalesPromotionActivity;
import com.lannelix.kaozhengbao.activity.profile.TeacherDetailsActivity;
import com.lannelix.kaozhengbao.alipay.Pay;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.fragment.dialog.DatePickerFragmentDialog;
import com.lannelix.kaozhengbao.fragment.dialog.PayDialogFragment;
import com.lannelix.kaozhengbao.logic.PayLogic;
import com.lannelix.kaozhengbao.logic.SubjectLogic;
import com.lannelix.kaozhengbao.ui.ExtendedExpandableListView;
import com.lannelix.kaozhengbao.util.MD5Utils;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import standin.server.StandInServer;

/**
 * Home extras on the real home screen and the stand-in server: teachers, the sales promotion,
 * the exam countdown, the paper lock with the server purchase check, buying through the billing
 * stand-in, and push tags.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasJobsTest {

    /**
     * The account that loginThroughApi logs in as; server orders and the push alias are checked
     * under it.
     */
    private static final String USER = "13800000000";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // stopServer clears StandInServer.SERVER_PROPERTY after stopping, so the setting made by
        // useAsAppServer does not carry into the next test.
        server = StandInServer.start(0).useAsAppServer();
        // the local store outlives a test: every test begins without a purchase row
        DataSource.getInstance().getDbStore().getUserPurchaseTable().update("DELETE FROM user_purchase");
    }

    @After
    public void stopServer() {
        // Restores the pay answer that papersStayLocked relies on for its failure toast, since
        // paidBuyUnlocksThePapers switches it to "9000".
        Pay.answerResultStatus("6001");
        server.stop();
        System.clearProperty(StandInServer.SERVER_PROPERTY);
    }

    /** Logs in as the server's user and keeps the session as the login screen does. */
    private static void login() throws InterruptedException {
        loginThroughApi();
        // loginThroughApi stores sid, user id and user name; the password is added here as its MD5
        // hex digest.
        PrefStore.getInstance().savePassword(MD5Utils.md5AndHex("123456"));
    }

    private static UniHomeActivity startHome() throws InterruptedException {
        // Makes subject 101 current and downloaded, with papers enabled and the guide already
        // seen, so the splash leads to home as asserted below.
        installSubject(101, "subject 101", 1010, true);
        bindSyncService();
        // Home is built only after the promotion info is in PrefStore, so homeSalesPromotionView
        // can be asserted right after startHome.
        settleUntil(() -> DataSource.getInstance().getPrefStore().getSalesPromotionInfo() != null);
        Intent next = splashGoesTo();
        assertEquals(UniHomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is built from the intent the splash started, so it gets the same extras.
        final UniHomeActivity home = Robolectric.buildActivity(UniHomeActivity.class, next).setup().get();
        // settleUntil gives up after 20 s, so a slow load surfaces as a failing assert later
        // rather than a hang.
        settleUntil(() -> home.mainContentFragment.getGroupCount() >= 2 && !home.loadingTeachers
                && home.calculasItem != null && home.topHeaderItem != null);
        return home;
    }

    /**
     * Depth-first walk that collects the root and its descendants of the given type, in tree order
     * with the root first; id 0 matches any id.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, int id) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root) && (id == 0 || root.getId() == id)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, id));
            }
        }
        return found;
    }

    private static <T extends Fragment> T shownDialog(UniHomeActivity home, Class<T> type) {
        // Dialogs are found by a tag equal to their class name; the method returns null until the
        // fragment is added, so it can be polled in settleUntil.
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(type.getName());
        return type.isInstance(fragment) && fragment.isAdded() ? type.cast(fragment) : null;
    }

    /** The front card's index label ("2/2"): the last card in the stack is the whole one. */
    private static TextView frontCardIndex(TeacherDetailsActivity details) {
        // find returns tree order, and the test takes the last tv_index as the front card's label.
        List<TextView> indexes = find(details.getWindow().getDecorView(), TextView.class, R.id.tv_index);
        return indexes.get(indexes.size() - 1);
    }

    /** The card view that holds the given view: a child of its stack, in the card column's scroll view. */
    private static View cardOf(View inCard) {
        View card = inCard;
        // Climbs until the great-grandparent is a ScrollView: at that point the card's parent is
        // the stack and the grandparent is the card column.
        while (!(card.getParent().getParent().getParent() instanceof ScrollView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    private static void swipe(View inCard) {
        View card = cardOf(inCard);
        long t = SystemClock.uptimeMillis();
        // Down at x 10, then move and up at x 2000 within 20 ms: a fast 1990-pixel horizontal
        // fling.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2000, 10, 0));
        // Idling the looper runs whatever the card stack posted in response to the fling before
        // the label is read again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list by dy pixels with one finger, as a user scrolls it. */
    private static void drag(View list, int dy) {
        long t = SystemClock.uptimeMillis();
        // For an upward drag the finger starts at the bottom pixel row, otherwise at the top. With
        // height 800 and dy -800 it starts at y 799.
        float x = list.getWidth() / 2f, y = dy < 0 ? list.getHeight() - 1 : 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each a tenth of dy further (719, 639 … -1 in the example),
            // then up at 400 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void subjectTeachersShowOnHomeAndCycleInTheDetails() throws Exception {
        UniHomeActivity home = startHome();
        // Top-section item 3 opens the teacher details, and the teachers travel in the "teachers"
        // string extra.
        new TopSectionClickListener(home).onItemClicked(3);
        Intent intent = nextStarted();
        assertEquals(TeacherDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("teachers").contains("王老师"));

        TeacherDetailsActivity details = Robolectric.buildActivity(TeacherDetailsActivity.class, intent).setup().get();
        // With two teachers the front card reads "2/2".
        assertEquals("2/2", frontCardIndex(details).getText().toString());
        Drawable front = cardOf(frontCardIndex(details)).getBackground();
        // An opaque background keeps the card behind from showing through.
        assertTrue("the front card hides the one behind it", front != null && front.getOpacity() == PixelFormat.OPAQUE);
        swipe(frontCardIndex(details));
        assertEquals("1/2", frontCardIndex(details).getText().toString());
        swipe(frontCardIndex(details));
        // Two swipes of a two-card stack bring the first-swiped card back to the front, so the
        // stack cycles instead of emptying.
        assertEquals("the swiped card came back", "2/2", frontCardIndex(details).getText().toString());
    }

    @Test
    public void scrollingHomeShowsTheRowTitleAndSlidesThePromotionOutAndBackWhichOpensItsPage() throws Exception {
        UniHomeActivity home = startHome();
        assertNotNull(home.homeSalesPromotionView);
        TextView text = (TextView) home.homeSalesPromotionView.findViewById(R.id.tv_content);
        assertEquals("真题模考限时八折", text.getText().toString());

        ExtendedExpandableListView list = find(home.getWindow().getDecorView(), ExtendedExpandableListView.class, 0).get(0);
        // The scrollbar panel is the label whose text the test reads after scrolling; it must
        // exist before the drag.
        TextView panel = (TextView) list.getScrollBarPanel();
        assertNotNull("the list has its scrollbar panel", panel);
        // Dragging up by the full height reaches the list's end. The panel then shows the title of
        // the row under the thumb's middle.
        drag(list, -list.getHeight());
        // at the list's end the thumb's middle lies on the teacher row
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("编委", panel.getText().toString());
        // 500 ms of looper time lets the promotion view finish hiding before its visibility is
        // checked.
        settle(500);
        assertEquals(View.GONE, home.homeSalesPromotionView.getVisibility());
        // Dragging down by the full height returns to position 0, which brings the promotion view
        // back.
        drag(list, list.getHeight());
        settle(500);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, home.homeSalesPromotionView.getVisibility());

        home.homeSalesPromotionView.performClick();
        Intent intent = nextStarted();
        assertEquals(SalesPromotionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("限时优惠进行中", intent.getExtras().getString("title"));
        SalesPromotionActivity page = Robolectric.buildActivity(SalesPromotionActivity.class, intent).setup().get();
        WebView webView = find(page.getWindow().getDecorView(), WebView.class, 0).get(0);
        // Only the path is checked, because the host is the server started for this test.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/pages/promotion.html"));
    }

    @Test
    public void chosenExamDateShowsItsDaysInTheHeader() throws Exception {
        UniHomeActivity home = startHome();
        List<View> examTime = find(home.getWindow().getDecorView(), View.class, R.id.layout_exam_time);
        // Before a date is chosen, the row shows its prompt; words joins the row's visible texts
        // without spaces.
        assertEquals("设置考试时间", words(examTime.get(0)));
        examTime.get(0).performClick();
        settleUntil(() -> shownDialog(home, DatePickerFragmentDialog.class) != null);
        DatePickerFragmentDialog picker = shownDialog(home, DatePickerFragmentDialog.class);

        // The date is taken in GMT+8, 30 days from now, and home is expected to count exactly 30
        // days to it.
        Calendar exam = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        exam.add(Calendar.DATE, 30);
        // onDateSet is called directly. Calendar.MONTH is 0-based, as DatePicker's month is.
        picker.onDateSet(null, exam.get(Calendar.YEAR), exam.get(Calendar.MONTH), exam.get(Calendar.DATE));
        settleUntil(() -> home.examDay == 30);
        assertEquals(30, home.examDay);
        TextView countdown = find(home.getWindow().getDecorView(), TextView.class, R.id.tv_countdown).get(0);
        assertEquals("30", countdown.getText().toString());
        // The countdown's parent row reads the number inside its surrounding text once spaces are
        // removed.
        assertEquals("距考试30天", words((View) countdown.getParent()));
    }

    /** The words that a row shows, spaces left out. */
    private static String words(View row) {
        StringBuilder words = new StringBuilder();
        for (TextView text : find(row, TextView.class, 0)) {
            // Only shown text views count, so hidden labels in the row do not enter the result.
            if (text.isShown()) {
                words.append(text.getText());
            }
        }
        return words.toString().replace(" ", "");
    }

    @Test
    public void papersStayLockedUnpaidAndUnlockWhenTheServerSaysBought() throws Exception {
        // Logs in first, so the purchase check and the order run for USER.
        login();
        UniHomeActivity home = startHome();
        // With the purchase table emptied in startServer, subject 101's papers start locked both
        // in PayLogic and on home's paper item.
        assertTrue(PayLogic.getInstace().isPaperLocked(101));
        assertTrue(home.calculasItem.getIsLocked());

        new TopSectionClickListener(home).onItemClicked(2);
        settleUntil(() -> shownDialog(home, PayDialogFragment.class) != null);
        PayDialogFragment dialog = shownDialog(home, PayDialogFragment.class);
        View buy = dialog.getDialog().findViewById(R.id.btn_positive);
        // The click is made only once the buy button is enabled.
        settleUntil(buy::isEnabled);
        buy.performClick();
        // The order reaches the server before the pay answer. Under the restored answer the buy
        // then ends in the failure toast and the papers stay locked.
        settleUntil(() -> !server.orderIdsOf(USER).isEmpty());
        settle(500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue("the billing stand-in answered unpaid", home.calculasItem.getIsLocked());

        // Once the server marks the order paid, clicking item 2 again unlocks the papers without a
        // second payment.
        server.markOrderPaid(server.orderIdsOf(USER).get(0));
        new TopSectionClickListener(home).onItemClicked(2);
        settleUntil(() -> !home.calculasItem.getIsLocked());
        assertFalse(home.calculasItem.getIsLocked());
    }

    @Test
    public void paidBuyUnlocksThePapers() throws Exception {
        login();
        UniHomeActivity home = startHome();
        assertTrue(home.calculasItem.getIsLocked());
        // With this pay answer, the same buy path ends with the papers unlocked.
        Pay.answerResultStatus("9000");

        new TopSectionClickListener(home).onItemClicked(2);
        settleUntil(() -> shownDialog(home, PayDialogFragment.class) != null);
        View buy = shownDialog(home, PayDialogFragment.class).getDialog().findViewById(R.id.btn_positive);
        settleUntil(buy::isEnabled);
        buy.performClick();
        settleUntil(() -> !home.calculasItem.getIsLocked());
        assertFalse(home.calculasItem.getIsLocked());
    }

    @Test
    public void pushTagsFollowTheSubjectsAndTheAliasTheAccount() throws Exception {
        // getSubjectIds then holds 101, and the expected tag set is that id as a string.
        installSubject(101, "subject 101", 1010, true);
        // The next push call answers 6002. No tags are kept at first, and they arrive only after
        // 61 s of main-looper time.
        JPushInterface.answerNextWith(6002);
        UniApplication.getInstance().setTags(SubjectLogic.getInstance().getSubjectIds());
        settle(200);
        assertNull("a timeout keeps nothing", JPushInterface.getTags(RuntimeEnvironment.getApplication()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Collections.singleton("101"), JPushInterface.getTags(RuntimeEnvironment.getApplication()));

        UniApplication.getInstance().setAlias(USER);
        settle(200);
        assertEquals(USER, JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        // An empty alias clears the stored one, and a later alias is still sent afterwards.
        UniApplication.getInstance().setAlias("");
        settle(200);
        assertEquals("cleared on logout", "", JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        UniApplication.getInstance().setAlias("13900000000");
        settle(200);
        assertEquals("the next login's alias is sent", "13900000000",
                JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
    }
}
