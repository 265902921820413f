/*
 * Covers the settings menu and the screens it opens: question mode, the message badge and
 * notification centre, the update check, about, the survey, the image viewer and the web pages. A
 * StandInServer is started before each test and read back through getBaseUrl, so URLs are checked
 * only by prefix. Settings rows are found by their visible name and clicked by position, and the
 * screen each row starts is checked through nextStarted. Screens that need a home page first
 * install subject 101, bind the sync service and wait for the menu frame. Because app state lasts
 * across tests, cleanup also resets the subject and the login.
 */
package com.lannelix.kaozhengbao.activity.profile;

import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static com.lannelix.kaozhengbao.TestSupport.loginThroughApi;
import static com.lannelix.kaozhengbao.TestSupport.bindSyncService;
import static com.lannelix.kaozhengbao.TestSupport.installSubject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.WebViewWithProgress;
import com.lannelix.kaozhengbao.activity.portal.TestActivity;
import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.activity.question.QuestionActivity;
import com.lannelix.kaozhengbao.activity.question.QuestionFeedbackListActivity;
import com.lannelix.kaozhengbao.activity.question.QuestionModeActivity;
import com.lannelix.kaozhengbao.data.MenuItem;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.fragment.MenuFragment;
import com.lannelix.kaozhengbao.fragment.dialog.UpdateDialogFragment;
import com.lannelix.kaozhengbao.logic.MessageLogic;
import com.lannelix.kaozhengbao.logic.exercisemode.ExerciseMode;
import com.lannelix.kaozhengbao.service.PushIntentService;
import com.lannelix.kaozhengbao.ui.SectionItemMessageCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.server.StandInServer;

/**
 * Settings, question mode, messages and the notification centre, the update check, about, the
 * survey, the image viewer and the web pages, on the real app classes and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** The stand-in server's subject that has messages (stubs/server/data.json). */
    private static final int SUBJECT = 101;

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port.
        server = StandInServer.start(0).useAsAppServer();
    }

    /** The app's stores outlive a test in the shared sandbox: the subject and the login made here go. */
    @After
    public void stopServer() {
        server.stop();
        DataSource.getInstance().getDbStore().getSubjectTable().deleteSubject(SUBJECT);
        DataSource.getInstance().getPrefStore().saveCurrentSubjectId(0);
        DataSource.getInstance().getPrefStore().saveCurrentLoginUserId(0);
    }

    /**
     * Fails with a NullPointerException if the next intent has no component, for example an intent
     * carrying only a data URI.
     */
    private static String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }

    private static UniHomeActivity startHome() throws InterruptedException {
        // The subject must be installed and the sync service bound before the home activity is
        // built.
        installSubject(SUBJECT, "subject", 70, false);
        bindSyncService();
        final UniHomeActivity home = Robolectric.buildActivity(UniHomeActivity.class).setup().get();
        // Waits for the menu frame because the messages test looks up the MenuFragment inside it.
        settleUntil(() -> home.findViewById(R.id.menu_frame_two) != null);
        return home;
    }

    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Searches menuItems in order and clicks the first row whose name matches, passing the index
     * as both position and id with no view. A name with no row throws an AssertionError naming it.
     */
    private static void clickRow(SettingActivity settings, String name) {
        ListView list = (ListView) settings.findViewById(R.id.list_view);
        for (int i = 0; i < settings.menuItems.size(); i++) {
            if (settings.menuItems.get(i).getName().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void eachSettingsRowOpensItsScreenAndFeedbackAndChatNeedALogin() throws Exception {
        // Logged out, 我的吐槽 and 意见反馈 both go to the login screen.
        SettingActivity settings = openSettings();
        clickRow(settings, "我的吐槽");
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        clickRow(settings, "意见反馈");
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        clickRow(settings, "题库模式");
        assertEquals(QuestionModeActivity.class.getName(), nextStartedClass());
        clickRow(settings, "关于我们");
        assertEquals(AboutUsActivity.class.getName(), nextStartedClass());
        clickRow(settings, "5星好评");
        Intent market = nextStarted();
        // The rating row opens the market page for the app's own package.
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
        clickRow(settings, "满意度调查");
        Intent survey = nextStarted();
        assertEquals(WebViewWithProgress.class.getName(), survey.getComponent().getClassName());
        WebViewWithProgress page = Robolectric.buildActivity(WebViewWithProgress.class, survey).setup().get();
        // The survey page loads a URL under the server's base URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
                .startsWith(server.getBaseUrl()));
        clickRow(settings, "加入我们");
        Intent join = nextStarted();
        assertEquals(JoinUsActivity.class.getName(), join.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(JoinUsActivity.class, join).setup().get().isFinishing());

        // After login, the same two rows open the feedback list and the chat, and settings stays
        // open.
        loginThroughApi();
        clickRow(settings, "我的吐槽");
        assertEquals(QuestionFeedbackListActivity.class.getName(), nextStartedClass());
        clickRow(settings, "意见反馈");
        assertEquals(ChatActivity.class.getName(), nextStartedClass());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aModeSwitchChangesTheModeANewExerciseTakes() throws Exception {
        // Subject 101 must exist for the exercise below to open on it.
        installSubject(SUBJECT, "subject", 70, false);
        QuestionModeActivity modes = Robolectric.buildActivity(QuestionModeActivity.class).setup().get();
        // The switch inside item1 is the one that flips the brush mode pref; its value is read
        // before the click.
        CompoundButton brush = (CompoundButton) modes.findViewById(R.id.item1).findViewById(R.id.switch_mode);
        boolean before = DataSource.getInstance().getPrefStore().getBrushMode();
        brush.performClick();
        assertEquals(!before, DataSource.getInstance().getPrefStore().getBrushMode());

        // The guide dialog is turned off so it does not stand in front of the exercise.
        DataSource.getInstance().getPrefStore().saveIfNeedShowExerciseGuideDialog(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
        intent.putExtra("title", "天天刷题");
        intent.putExtra("exerciseType", 1);
        intent.putExtra("subjectId", SUBJECT);
        QuestionActivity exercise = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // exerciseMode is private, so reflection reads it.
        java.lang.reflect.Field field = QuestionActivity.class.getDeclaredField("exerciseMode");
        field.setAccessible(true);
        // Mode follows the pref after the click: if before was false, the click sets it true and
        // the exercise takes mode 1; if before was true, it takes mode 0.
        assertEquals(before ? 0 : 1, ((ExerciseMode) field.get(exercise)).getMode());
    }

    @Test
    public void aServedMessageReachesTheBadgeAndTheCentreAndDeletingItShowsTheTip() throws Exception {
        loginThroughApi();
        UniHomeActivity home = startHome();
        // Running the push service once fetches the server's messages for subject 101; two are
        // expected.
        Robolectric.buildIntentService(PushIntentService.class, new Intent("com.pushIntentService")).create().handleIntent();
        settleUntil(() -> MessageLogic.getInstance().getAllMessage().size() == 2);
        assertEquals(2, MessageLogic.getInstance().getAllMessage().size());
        ListView menu = ((MenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two))
                .getSlidingView().getListView();
        // The messages entry is the third menu item, and its count follows the stored messages.
        settleUntil(() -> ((MenuItem) menu.getAdapter().getItem(2)).getMessageCount() == 2);
        assertEquals(2, ((MenuItem) menu.getAdapter().getItem(2)).getMessageCount());

        NotificationActivity centre = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(2, centre.listView.getAdapter().getCount());
        // Opening a message starts a page under /pages/message_ and leaves one unread.
        centre.listView.performItemClick(null, 0, 0);
        assertTrue(nextStarted().getDataString().startsWith(server.getBaseUrl() + "/pages/message_"));
        assertEquals(1, MessageLogic.getInstance().getUnReadMessageCount());

        // Edit mode exposes a delete button on each row. Every pass deletes row 0 because the list
        // shifts up, and the settle lets each delete finish.
        centre.editButton.performClick();
        for (int i = 0; i < 2; i++) {
            ((SectionItemMessageCell) centre.listView.getAdapter().getView(0, null, centre.listView))
                    .getDeleteBtn().performClick();
            settle(200);
        }
        assertEquals(0, centre.listView.getAdapter().getCount());
        // An empty centre hides the list and removes the edit button.
        assertEquals(View.INVISIBLE, centre.listView.getVisibility());
        assertEquals(View.GONE, centre.editButton.getVisibility());
        assertEquals(0, MessageLogic.getInstance().getAllMessage().size());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogOnceOnHomeAndOnTheManualCheck() throws Exception {
        SettingActivity settings = openSettings();
        clickRow(settings, "检查更新");
        // With no newer version published, the manual check only toasts.
        settleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(settings.getString(R.string.no_version_update), ShadowToast.getTextOfLatestToast());

        server.publishAppVersion(231, "2.3.1", "新功能");
        // The last shown time is reset to 0 so the home page may show the dialog.
        DataSource.getInstance().getPrefStore().setLastTimeShowUpdateDialog(0);
        PrefStore prefs = DataSource.getInstance().getPrefStore();
        // Homes of earlier tests in the sandbox still receive the broadcast, so the recorded show
        // time tells that the dialog was shown.
        startHome();
        settleUntil(() -> prefs.getLastTimeShowUpdateDialog() != 0);
        long shown = prefs.getLastTimeShowUpdateDialog();
        assertTrue(shown != 0);
        assertEquals("2.3.1", prefs.getVersionInfo().getCurrentVersion());
        // A second home page within the interval must neither change the recorded time nor add the
        // dialog; the settle gives its check time to run.
        UniHomeActivity again = startHome();
        settle(3000);
        assertEquals("at most once in ten days", shown, prefs.getLastTimeShowUpdateDialog());
        assertNull(again.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName()));

        // The manual check shows the dialog, tagged with its class name, even though the home page
        // already showed it.
        clickRow(settings, "检查更新");
        settleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName()) != null);
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName()));
    }

    @Test
    public void aboutShowsTheVersionAndItsContactRowsMailOrDialWhatTheyShow() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version text is v2.3.0, older than the 2.3.1 the update test publishes.
        assertEquals("v2.3.0", ((android.widget.TextView) about.findViewById(R.id.about_kzb_version)).getText().toString());
        // The phone row must dial and the two mail rows must mail exactly the text each shows, and
        // each URI must fit a plain address or number pattern.
        for (int id : new int[] { R.id.tv_mail_content, R.id.tv_mail_fadeback, R.id.about_call_phone }) {
            android.widget.TextView row = (android.widget.TextView) about.findViewById(id);
            row.performClick();
            String sent = nextStarted().getDataString();
            assertEquals((id == R.id.about_call_phone ? "tel:" : "mailto:") + row.getText(), sent);
            assertTrue(sent, sent.matches("mailto:[\\w.]+@[\\w.-]+|tel:[\\d-]+"));
        }
    }

    @Test
    public void theImageViewerShowsAServedImageAndClosesOnTap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        // The viewer gets the image URL in the imgSrc extra.
        intent.putExtra("imgSrc", server.getBaseUrl() + "/img/unit_img_1001.png");
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        final android.widget.ImageView image = (android.widget.ImageView) viewer.findViewById(R.id.image);
        // Waits until the served image is decoded; its bitmap is 8 pixels wide.
        settleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Tapping the image closes the viewer.
        image.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theWebPagesRunAndLoadFromTheStandInServer() {
        // Both web screens load pages under the server's base URL, and TestActivity only has to
        // start without finishing.
        WaJueJiActivity wajueji = Robolectric.buildActivity(WaJueJiActivity.class).setup().get();
        assertTrue(shadowOf(wajueji.webView).getLastLoadedUrl().startsWith(server.getBaseUrl()));
        TestWebViewActivity test = Robolectric.buildActivity(TestWebViewActivity.class).setup().get();
        assertTrue(shadowOf((WebView) test.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(server.getBaseUrl()));
        assertFalse(Robolectric.buildActivity(TestActivity.class).setup().get().isFinishing());
    }
}
