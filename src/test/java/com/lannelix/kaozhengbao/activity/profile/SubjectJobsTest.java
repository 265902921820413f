/*
 * Drives the exam and subject screens under Robolectric against a local server started for each
 * test, and checks four things: a subject's package downloads, installs rows into the tables,
 * resumes from a partly written temp file, and deletes again. Each test starts from freshInstall
 * and ends with leaveClean, because the database and preference singletons outlive a test.
 * openSubjects, downloadSubject and downloaded are static so the other test classes reuse the same
 * path. That path opens the exams, clicks the first exam row and builds the subject screen from
 * the intent it started. It then clicks the first subject, confirms the download dialog and polls
 * until the subject row is flagged as downloaded.
 */
package com.lannelix.kaozhengbao.activity.profile;

import static com.lannelix.kaozhengbao.TestSupport.settleUntil;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static com.lannelix.kaozhengbao.TestSupport.bindSyncService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.server.StandInServer;

/**
 * Choosing the exam and subject, downloading and installing a subject's package and deleting it,
 * on the real screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectJobsTest {

    /**
     * The subject whose package the server offers and whose rows the checks look up; downloaded()
     * finds it in exam 1's list, and SyncJobsTest imports it.
     */
    static final int SUBJECT = 101;
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the returned server is kept so the matching
        // stop can run after the test.
        server = StandInServer.start(0).useAsAppServer();
        // Reset runs before every test, since rows and preferences from an earlier test, or
        // another test class, may still be present.
        freshInstall();
    }

    /** The app's singletons outlive a test: each starts from a fresh install's tables, online. */
    public static void freshInstall() {
        com.lannelix.kaozhengbao.storage.UniDbProxy.getInstance().clearAllTable();
        DataSource.getInstance().getPrefStore().saveGuideFirstLogin(false);
        // Delivering the connectivity broadcast straight to GlobalReceiver makes the app read the
        // current network state now instead of waiting for a system broadcast; the offline test
        // repeats this call after removing the active network.
        new com.lannelix.android.common.broadcast.receiver.GlobalReceiver().onReceive(
                RuntimeEnvironment.getApplication(), new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopServer() {
        // The server is stopped before the singletons are reset, so no request still in flight can
        // write rows after clearAllTable.
        server.stop();
        leaveClean();
    }

    /** Leaves the singletons' state as a fresh install has it, for the tests that follow. */
    public static void leaveClean() {
        com.lannelix.kaozhengbao.storage.UniDbProxy.getInstance().clearAllTable();
        // Zero subject id, zero user id and an empty sid are the values the later tests expect;
        // SyncJobsTest.login, for example, waits for the user id to become non-zero.
        DataSource.getInstance().getPrefStore().saveCurrentSubjectId(0);
        DataSource.getInstance().getPrefStore().saveCurrentLoginUserId(0);
        DataSource.getInstance().getPrefStore().saveSid("");
    }

    /**
     * True only if exam 1's list holds a SUBJECT row with isDownload above 0; false when the row
     * is missing, as after a delete empties that list.
     */
    static boolean downloaded() {
        for (Subject s : DbStore.getInstance().getSubjectTable().getListSubjectOfExam(1)) {
            if (s.getSubjectId() == SUBJECT && s.getIsDownload() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Opens the exams from the splash's way in, picks the exam row and then the subject screen it starts. */
    static SubjectManagerActivity openSubjects() throws InterruptedException {
        ExamManagerActivity exams = Robolectric.buildActivity(ExamManagerActivity.class).setup().get();
        // The adapter is created by asynchronous loading, so the null check must come first to
        // keep the poll from failing before the list exists.
        settleUntil(() -> exams.adapter != null && exams.adapter.getCount() > 0);
        // getView with a null convertView inflates a fresh row for position 0, and performClick
        // runs the row's own click listener.
        exams.adapter.getView(0, null, (android.view.ViewGroup) exams.findViewById(R.id.listview)).performClick();
        Intent open = nextStarted();
        assertEquals(SubjectManagerActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric records a started activity but does not launch it, so the subject screen is
        // built from that intent to keep its extras.
        SubjectManagerActivity subjects = Robolectric.buildActivity(SubjectManagerActivity.class, open).setup().get();
        settleUntil(() -> subjects.adapter.getCount() > 0);
        return subjects;
    }

    public static SubjectManagerActivity downloadSubject() throws InterruptedException {
        SubjectManagerActivity subjects = openSubjects();
        subjects.adapter.getView(0, null, (android.view.ViewGroup) subjects.findViewById(R.id.listview)).performClick();
        // Idling the main looper lets the dialog that the click posted attach, so its positive
        // button can be found on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        subjects.downloadDialog.getDialog().findViewById(R.id.btn_positive).performClick();
        // Both conditions are awaited because the tests assert both; the screen sets result code
        // 10000 only by the time the table shows the download.
        settleUntil(() -> downloaded() && shadowOf(subjects).getResultCode() == 10000);
        return subjects;
    }

    @Test
    public void offlineWithoutSubjectsTheExamsShowTheEmptyViewAndBackClosesThem() throws Exception {
        // A null active network makes ConnectivityManager report no connection; the broadcast that
        // follows must come after it to replace the online state that freshInstall pushed.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new com.lannelix.android.common.broadcast.receiver.GlobalReceiver().onReceive(
                RuntimeEnvironment.getApplication(), new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        ExamManagerActivity exams = Robolectric.buildActivity(ExamManagerActivity.class).setup().get();
        // Offline and with empty tables, the exam list has nothing to show, so the empty view is
        // visible and the list is hidden.
        assertTrue(exams.findViewById(R.id.empty_view).isShown());
        assertTrue(!exams.findViewById(R.id.listview).isShown());
        exams.onBackPressed();
        // Finishing may happen through posted work, so the test polls instead of asserting right
        // after onBackPressed.
        settleUntil(exams::isFinishing);
        assertTrue(exams.isFinishing());
    }

    @Test
    public void aDownloadedSubjectLandsInTheTablesAndShowsOnHome() throws Exception {
        SubjectManagerActivity subjects = downloadSubject();
        assertTrue(downloaded());
        assertEquals(10000, shadowOf(subjects).getResultCode());
        assertTrue(DbStore.getInstance().getKeyPointTable().getKeypointCount(SUBJECT) > 0);
        assertTrue(DbStore.getInstance().getOfflineQuestionTable().getQuestionIdsBySubjecId(SUBJECT).size() > 0);

        // Clicking the now downloaded row enters the subject: it starts UniHomeActivity and stores
        // SUBJECT as the current subject.
        subjects.adapter.getView(0, null, (android.view.ViewGroup) subjects.findViewById(R.id.listview)).performClick();
        assertEquals(UniHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(SUBJECT, DataSource.getInstance().getPrefStore().getCurrentSubjectId());
        // The sync service binding is set up before home is built, as home is created here
        // directly rather than from the started intent.
        bindSyncService();
        UniHomeActivity home = Robolectric.buildActivity(UniHomeActivity.class).setup().get();
        // mainContentFragment is a private field declared on HomeActivity, so the lookup is made
        // on that class rather than on UniHomeActivity; setAccessible lets groups read it.
        java.lang.reflect.Field f = com.lannelix.kaozhengbao.activity.portal.HomeActivity.class.getDeclaredField("mainContentFragment");
        f.setAccessible(true);
        settleUntil(() -> groups(f, home) >= 2);
        assertTrue("the top block and the chapters", groups(f, home) >= 2);
    }

    /** What a stopped run leaves in the download's temp file: the package's first half, or all of it. */
    private void stoppedRunLeft(boolean wholePackage) throws Exception {
        // An OfflineTask built on this same URL yields the temp file path, so the app's own task
        // for the subject finds the bytes written here.
        String url = server.getBaseUrl() + "/offline/subject_" + SUBJECT + ".zip";
        byte[] zip;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            zip = in.readAllBytes();
        }
        com.lannelix.kaozhengbao.data.OfflineItem item = new com.lannelix.kaozhengbao.data.OfflineItem();
        item.setUrl(url);
        java.io.File tmp = new com.lannelix.kaozhengbao.offline.OfflineTask(item).getTmpFile();
        // For a 1001-byte package the half case writes 500 bytes, copyOf truncating at zip.length
        // / 2, and the download is expected to go on from offset 500.
        java.nio.file.Files.write(tmp.toPath(), wholePackage ? zip : java.util.Arrays.copyOf(zip, zip.length / 2));
    }

    @Test
    public void anInterruptedDownloadResumesFromItsOffset() throws Exception {
        stoppedRunLeft(false); // what a paused run leaves: the first half of the package

        downloadSubject();
        assertTrue("the halves make the package again", downloaded());
        assertTrue(DbStore.getInstance().getKeyPointTable().getKeypointCount(SUBJECT) > 0);
    }

    @Test
    public void aResumeAnsweredWithTheWholePackageRewritesTheTempFileAndInstalls() throws Exception {
        stoppedRunLeft(true); // stopped before the rename: every byte on disk, so the Range asks from the end and gets a 200

        downloadSubject();
        assertTrue("the whole body replaces the old bytes", downloaded());
        assertTrue(DbStore.getInstance().getKeyPointTable().getKeypointCount(SUBJECT) > 0);
    }

    @Test
    public void deletingASubjectEmptiesItsRows() throws Exception {
        SubjectManagerActivity subjects = downloadSubject();
        // Edit mode is turned on first so that each row cell carries its delete button.
        subjects.editButton.performClick();
        android.view.ViewGroup list = (android.view.ViewGroup) subjects.findViewById(R.id.listview);
        ((com.lannelix.kaozhengbao.ui.SubjectItemCell) subjects.adapter.getView(0, null, list)).getDeleteBtn().performClick();
        // Idling lets the dialog fragment be added, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        com.lannelix.kaozhengbao.fragment.dialog.DeletingDialogFragment dialog =
                (com.lannelix.kaozhengbao.fragment.dialog.DeletingDialogFragment) subjects.getSupportFragmentManager()
                        .findFragmentByTag("DeletingDialogFragment");
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        // Both the download flag and the keypoint count are awaited, since the delete clears
        // several tables and the asserts below read all of them.
        settleUntil(() -> !downloaded() && DbStore.getInstance().getKeyPointTable().getKeypointCount(SUBJECT) == 0);

        // The subject row itself is gone from exam 1's list, not only unflagged, while the
        // adapter's item still reports isDownload 0.
        assertEquals(0, DbStore.getInstance().getSubjectTable().getListSubjectOfExam(1).size());
        assertEquals(0, DbStore.getInstance().getKeyPointTable().getKeypointCount(SUBJECT));
        assertEquals(0, DbStore.getInstance().getOfflineQuestionTable().getQuestionIdsBySubjecId(SUBJECT).size());
        assertEquals(0, ((Subject) subjects.adapter.getItem(0)).getIsDownload());
    }

    /**
     * The checked IllegalAccessException is rethrown as an AssertionError, so groups can be called
     * inside the settleUntil lambda without declaring it.
     */
    private static int groups(java.lang.reflect.Field f, UniHomeActivity home) {
        try {
            return ((com.lannelix.kaozhengbao.fragment.MainContentFragment) f.get(home)).getGroupCount();
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
