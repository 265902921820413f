/*
 * Runs SyncService as the app creates it against a local server, recording each listener callback
 * as a string so tests can wait for "finish" and see which phases ran. Setup and teardown reuse
 * SubjectJobsTest's freshInstall and leaveClean, so every test starts logged out with empty
 * tables. The tests check three paths. A content change published on the server reaches the
 * keypoint, question and paper tables. A grasp change made after login is uploaded in the next
 * sync. Progress made while logged out goes up with the sync a login starts and comes back down on
 * a fresh install. installAndEnter, sync and login are public static, so ExerciseJobsTest reuses
 * them.
 */
package com.lannelix.kaozhengbao.activity.profile;

import static com.lannelix.kaozhengbao.activity.profile.SubjectJobsTest.SUBJECT;
import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.bindSyncService;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.widget.EditText;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.service.SyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * SyncService as the app starts it: content changes of the current subject into the tables, and a
 * logged-in user's data up to the server and back down on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * A new server per test, so content changes published in one test do not carry into the next.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0).useAsAppServer();
        SubjectJobsTest.freshInstall();
    }

    @After
    public void stopServer() {
        server.stop();
        SubjectJobsTest.leaveClean();
    }

    /** Downloads the subject through its screen and enters it, as the user does. */
    public static void installAndEnter() throws InterruptedException {
        SubjectManagerActivity subjects = SubjectJobsTest.downloadSubject();
        // Clicking the downloaded row enters the subject, which makes it the current subject the
        // sync works on.
        subjects.adapter.getView(0, null, (android.view.ViewGroup) subjects.findViewById(R.id.listview)).performClick();
        assertEquals(SUBJECT, DataSource.getInstance().getPrefStore().getCurrentSubjectId());
    }

    /** Creates the service (which starts a sync) and waits for its finish step; returns the steps. */
    public static List<String> sync() throws InterruptedException {
        // buildService().get() creates the instance without running its lifecycle, so onCreate is
        // called by hand; it is what starts the sync.
        SyncService service = Robolectric.buildService(SyncService.class).get();
        service.onCreate();
        // The listener is registered only after onCreate, so only steps reported from then on are
        // recorded; the wait depends only on "finish".
        List<String> steps = follow(service);
        settleUntil(() -> steps.contains("finish"));
        return steps;
    }

    /** The steps of the service's runs from now on. */
    private static List<String> follow(SyncService service) {
        // The listener's callbacks append to this list, and the callers read it through
        // settleUntil.
        List<String> steps = new ArrayList<String>();
        ((SyncService.MyBinder) service.onBind(null)).registerOnSyncListener(new SyncService.OnSyncListener() {
            public void onStartSync() { steps.add("start"); }
            public void onProcessContentSync() { steps.add("content"); }
            public void onFinishContentSync() { steps.add("contentDone"); }
            public void onCheckUserDataSync() { steps.add("check"); }
            public void onUploadUserDataSync() { steps.add("upload"); }
            public void onDownloadUserDataSync() { steps.add("download"); }
            public void onFinishSync() { steps.add("finish"); }
        });
        return steps;
    }

    public static void login() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login is done once a non-zero user id is stored; leaveClean puts it back to 0 for
        // the next test.
        settleUntil(() -> DataSource.getInstance().getPrefStore().getCurrentLoginUserId() != 0);
    }

    @Test
    public void aContentChangeOnTheServerReachesTheTables() throws Exception {
        installAndEnter();
        // Keypoint 5100 is absent from the installed package, so finding it afterwards proves the
        // change arrived.
        assertNull(KeypointLogic.getInstance().getKeypoint(5100));
        // Content version 3 for SUBJECT adds keypoint 5100 under unit 1102 and deletes topic 9001.
        server.publishContentChange("{\"version\": 3, \"subject_id\": " + SUBJECT + ", \"kp\": {\"add\": [{\"kp_id\": 5100,"
                + " \"unit_id\": 1102, \"sort\": 3, \"degree\": 1, \"kp_content\": \"新考点\", \"important\": \"\","
                + " \"explain\": \"<p>new</p>\", \"detail\": \"\"}]}, \"topic\": {\"delete\": [9001]}}");

        List<String> steps = sync();
        assertTrue(steps.toString(), steps.contains("contentDone"));
        assertNotNull(KeypointLogic.getInstance().getKeypoint(5100));
        assertFalse(DbStore.getInstance().getOfflineQuestionTable().getQuestionIdsBySubjecId(SUBJECT).contains(9001));
        // Per the message, paper 302 listed topic 9001; after the delete only 9004 and 9006 remain
        // in its question ids.
        assertArrayEquals("the paper that listed it", new int[] {9004, 9006},
                DbStore.getInstance().getPaperTable().getPaper(302).getQuestionIds());
    }

    @Test
    public void aLoggedInUsersChangeGoesUpInTheNextSync() throws Exception {
        installAndEnter();
        login();
        // the sync after a login, as home runs it, records the user's data version for the subject
        sync();
        // The grasp change comes after the first sync has recorded the data version, so the next
        // sync has a local change to send.
        KeypointLogic.getInstance().updateKeypointGrasp(5001, true);
        assertTrue(sync().contains("upload"));
    }

    @Test
    public void progressMadeLoggedOutGoesUpInTheSyncALoginStartsOnHomeAndComesBackOnAFreshInstall() throws Exception {
        installAndEnter();
        // The binding is made before home is set up, and its service is the one followed below.
        SyncService service = bindSyncService();
        Robolectric.buildActivity(UniHomeActivity.class).setup();
        // Gives home's startup work, including any sync it starts, a second to run before the
        // grasp change.
        settle(1000);
        // This grasp is made while no user is logged in.
        KeypointLogic.getInstance().updateKeypointGrasp(5001, true);
        // The listener is attached after the grasp, so the recorded steps belong to the sync the
        // login starts.
        List<String> steps = follow(service);
        login();
        settleUntil(() -> steps.contains("finish"));
        assertTrue("the login started a sync", steps.contains("finish"));

        // a fresh install: empty tables, the subject again, the same user; homes of earlier tests may sync too
        SubjectJobsTest.freshInstall();
        installAndEnter();
        login();
        // Polls until the download restores the user keypoint row, since the asynchronous sync
        // that login starts is what fetches it.
        settleUntil(() -> KeypointLogic.getInstance().getUserKeypoint(5001) != null);
        assertEquals(1, KeypointLogic.getInstance().getUserKeypoint(5001).getIsGrasp());
    }
}
