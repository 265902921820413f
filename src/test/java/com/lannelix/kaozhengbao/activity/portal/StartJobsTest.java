/*
 * Robolectric tests that drive the app's start-up path on the real application, with a
 * StandInServer started and stopped around each test. They cover the app-wide setup, the splash's
 * routing by guide flag and installed subject, the guide's start button, the home list and its
 * double-back exit, the sliding menu, the close-all broadcast and connectivity caching.
 * startServer clears the tables and the login and subject prefs first, so each test starts logged
 * out with no subject. startHome installs subject 7 and binds the sync service before building
 * UniHomeActivity, and returns only once the list has loaded. Later reads of started screens
 * through nextStarted depend on the order of the clicks before them.
 */
package com.lannelix.kaozhengbao.activity.portal;

import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static com.lannelix.kaozhengbao.TestSupport.bindSyncService;
import static com.lannelix.kaozhengbao.TestSupport.installSubject;
import static com.lannelix.kaozhengbao.TestSupport.splashGoesTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.android.common.broadcast.receiver.GlobalReceiver;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniConfig;
import com.lannelix.kaozhengbao.activity.profile.ExamManagerActivity;
import com.lannelix.kaozhengbao.activity.profile.LoginActivity;
import com.lannelix.kaozhengbao.activity.profile.SettingActivity;
import com.lannelix.kaozhengbao.data.home.Unit;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.datasource.DataSource;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


import standin.server.StandInServer;

/**
 * The start: the application, the splash's routing, the guide, the home screen with its sliding
 * menu, closing all screens and the network state, on the real UniApplication and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private StandInServer server;
    /**
     * Set only by startHome and kept so closeAll can pause the home screen; it stays null in tests
     * that never call startHome.
     */
    private org.robolectric.android.controller.ActivityController<UniHomeActivity> homeController;

    @Before
    public void startServer() throws Exception {
        // One server per test: it is started here and stopped in stopServer.
        server = StandInServer.start(0).useAsAppServer();
        // the app's singletons outlive a test class: start from a fresh install's tables, logged out
        com.lannelix.kaozhengbao.storage.UniDbProxy.getInstance().clearAllTable();
        DataSource.getInstance().getPrefStore().saveCurrentSubjectId(0);
        DataSource.getInstance().getPrefStore().saveCurrentLoginUserId(0);
        DataSource.getInstance().getPrefStore().saveSid("");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Subject 7 must be installed and the sync service bound before setup(), because the home
     * screen starts loading its list while being created.
     */
    private UniHomeActivity startHome() throws InterruptedException {
        installSubject(7, "subject seven", 70, false);
        bindSyncService();
        homeController = Robolectric.buildActivity(UniHomeActivity.class).setup();
        final UniHomeActivity home = homeController.get();
        // Waits for at least two list groups and for teacher loading to end, so chapters() and the
        // menu tests see a fully built screen.
        settleUntil(() -> home.mainContentFragment.getGroupCount() >= 2 && !home.loadingTeachers);
        return home;
    }

    @Test
    public void appStartLoadsConfigStopsPushAndReadsAnswers() throws Exception {
        // No setup is needed: Robolectric has already run the application's start, which chose the
        // ONLINE mode, stopped push and registered the deserializer that maps an empty Answer
        // object to ChoiceAnswer.
        assertEquals(UniConfig.PackageMode.ONLINE, AppConfig.getInstace().getMode());
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertTrue(JsonMapper.getDeserializer().fromJson("{}", Answer.class) instanceof ChoiceAnswer);
    }

    @Test
    public void splashShowsTheGuideOnTheFirstRun() throws Exception {
        // Nothing sets the guide flag here, so after startServer's reset the splash picks
        // GuideActivity and clears the flag as it goes.
        assertEquals(GuideActivity.class.getName(), splashGoesTo().getComponent().getClassName());
        assertFalse(DataSource.getInstance().getPrefStore().getGuideFirstLogin());
    }

    @Test
    public void splashGoesToTheExamsWithoutASubject() throws Exception {
        // Removes subject 7 in case it is still installed, and clears the guide flag so the splash
        // skips the guide and must open the exam manager with needShowDialog set.
        DataSource.getInstance().getDbStore().getSubjectTable().deleteSubject(7);
        DataSource.getInstance().getPrefStore().saveGuideFirstLogin(false);
        Intent next = splashGoesTo();
        assertEquals(ExamManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("needShowDialog", false));
    }

    @Test
    public void splashGoesHomeWithAnInstalledSubject() throws Exception {
        // Only the subject is installed and the guide flag is left alone, yet the splash is still
        // expected to go straight home.
        installSubject(7, "subject seven", 70, false);
        assertEquals(UniHomeActivity.class.getName(), splashGoesTo().getComponent().getClassName());
    }

    @Test
    public void guideStartOnTheLastPageOpensTheExams() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Jumps to page 3 with no animation, then idles the main looper so the pager settles
        // before the start button is clicked.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.iv_start_kzb).performClick();
        assertEquals(ExamManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The chapter names that the home list shows, once each, in list order. */
    private static java.util.List<String> chapters(UniHomeActivity home) {
        // Walks every group and keeps only ChapterItemData entries. The LinkedHashSet drops
        // repeats but keeps the first order, so groups [header, one, one, two] give [one, two].
        android.widget.ExpandableListAdapter list = ((android.widget.ExpandableListView) home.mainContentFragment
                .getView().findViewById(R.id.list_view)).getExpandableListAdapter();
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        for (int i = 0; i < list.getGroupCount(); i++) {
            if (list.getGroup(i) instanceof com.lannelix.kaozhengbao.data.home.ChapterItemData) {
                names.add(((com.lannelix.kaozhengbao.data.home.ChapterItemData) list.getGroup(i)).getChapterName());
            }
        }
        return new java.util.ArrayList<>(names);
    }

    @Test
    public void homeListsTheSubjectRefreshesOn10000AndExitsOnTheSecondBack() throws Exception {
        UniHomeActivity home = startHome();
        // The home screen draws its own title bar, so the window must not have the system action
        // bar feature.
        assertFalse("no system action bar over the home's own title bar", home.getWindow().hasFeature(Window.FEATURE_ACTION_BAR));
        assertEquals(java.util.Arrays.asList("chapter one"), chapters(home));

        // Writes chapter 71, sort 1, straight into the unit table for subject 7. The screen does
        // not see it until the result below makes it reload.
        Unit chapter = new Unit();
        chapter.setUnit_id(71);
        chapter.setUnit_name("chapter two");
        chapter.setSubject_id(7);
        chapter.setSort(1);
        DataSource.getInstance().getDbStore().getUnitTable().setUnit(chapter);
        // Request code 0, result code 10000 and no data: the result code alone triggers the
        // reload, and the wait below ends once a second chapter appears.
        home.onActivityResult(0, 10000, null);
        settleUntil(() -> chapters(home).size() > 1);
        assertEquals(java.util.Arrays.asList("chapter one", "chapter two"), chapters(home));

        // A first back press alone must leave the screen open; only the second press finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void slidingMenuOpensClosesStartsItsScreensAndSwitchesNightMode() throws Exception {
        UniHomeActivity home = startHome();
        // Each toggle is followed by a 500 ms settle so the slide can finish before
        // menu_frame_two's visibility is checked.
        home.toggle();
        settle(500);
        assertTrue(home.findViewById(R.id.menu_frame_two).isShown());
        home.toggle();
        settle(500);
        assertFalse(home.findViewById(R.id.menu_frame_two).isShown());

        android.widget.ListView items = home.menuFragment.getSlidingView().getListView();
        // Clicks menu positions 1, 2 and 4, reading each started intent right away; position 3 is
        // not clicked.
        items.performItemClick(null, 1, 1);
        assertEquals(ExamManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        items.performItemClick(null, 2, 2);
        // startServer logged the user out, so this item opens the login screen instead of
        // notifications.
        assertEquals("notifications need a login", LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        items.performItemClick(null, 4, 4);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // changeTheme should switch the current theme, so the test compares it with the theme read
        // before the call.
        ThemePlugin.THEME before = ThemePlugin.getInstance().getCurrentTheme();
        home.changeTheme();
        settle(200);
        assertNotEquals(before, ThemePlugin.getInstance().getCurrentTheme());
    }

    @Test
    public void closeAllFinishesEveryScreenButTheCurrentOne() throws Exception {
        UniHomeActivity home = startHome();
        // Building the exam screen after home and then pausing home leaves the exam screen as the
        // current one.
        Activity exams = Robolectric.buildActivity(ExamManagerActivity.class).setup().get();
        homeController.pause();
        // The "all" kill broadcast is sent through the exam screen's context; home must finish
        // while the current exam screen stays open.
        LocalBroadcastManager.getInstance(exams).sendBroadcast(new KillActivityIntent("all").getWrappedIntent());
        settle(200);
        assertTrue(home.isFinishing());
        assertFalse(exams.isFinishing());
    }

    @Test
    public void connectivityChangeReachesDeviceConfig() {
        // DeviceConfig keeps the last network state it saw. The test changes the shadowed
        // ConnectivityManager and checks that the change shows only after GlobalReceiver gets
        // CONNECTIVITY_ACTION.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        assertTrue(DeviceConfig.getInstance().isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue("cached until the broadcast", DeviceConfig.getInstance().isNetworkAvailable());
        new GlobalReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(DeviceConfig.getInstance().isNetworkAvailable());
        // A connected, available wifi network with subtype 0; once the receiver runs again,
        // DeviceConfig reports wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        new GlobalReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(DeviceConfig.getInstance().isWifiAvailable());
    }
}
