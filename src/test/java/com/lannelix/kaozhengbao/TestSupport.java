package com.lannelix.kaozhengbao;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;

import com.lannelix.kaozhengbao.activity.portal.WelcomActivity;
import com.lannelix.kaozhengbao.api.LoginApi;
import com.lannelix.kaozhengbao.data.api.LoginResult;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.data.home.Unit;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.service.SyncService;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.kaozhengbao.util.MCrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers the job tests share. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the paused main looper for about ms of its time while worker threads (tasks, requests) finish. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (at most 20 s of real time), then a little more. */
    public static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(100);
        }
        settle(300);
    }

    /** Content as the server and the offline package carry it (MCrypt's cipher). */
    public static String enc(String text) throws Exception {
        return MCrypt.getInstance().encrypt(text);
    }

    /** A file of the given lines in the test's folder, as the offline package holds them (one JSON row a line). */
    public static File file(TemporaryFolder folder, String name, String... lines) throws Exception {
        File file = new File(folder.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        for (String line : lines) {
            out.write((line + "\n").getBytes("UTF-8"));
        }
        out.close();
        return file;
    }

    /** The dialog of that class that the activity shows. */
    public static <T extends FCDialogFragment> T dialog(FCActivity activity, Class<T> clazz) {
        assertTrue(clazz.getSimpleName() + " shown", activity.getContextDelegate().isDialogShowing(clazz));
        return activity.getContextDelegate().showDialog(clazz);
    }

    /** Clicks the alert dialog's button (DialogInterface.BUTTON_*). */
    public static void clickAlert(FCDialogFragment fragment, int which) {
        ((AlertDialog) fragment.getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app asked to start. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the app at its launcher screen, the splash, and returns the screen that it starts next. */
    public static Intent splashGoesTo() throws InterruptedException {
        Robolectric.buildActivity(WelcomActivity.class).setup();
        settle(3000);
        return nextStarted();
    }

    /** Starts the activity with the extras (or none), as another screen would, and brings it up. */
    public static <T extends Activity> T open(Class<T> clazz, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Logs the stand-in server's user in through LoginApi and keeps the session in PrefStore as the login screen does. */
    public static void loginThroughApi() throws InterruptedException {
        final LoginResult[] result = new LoginResult[1];
        RequestManager.getInstance().call(new LoginApi(r -> result[0] = r, e -> { }, null, "13800000000", "123456"));
        settleUntil(() -> result[0] != null);
        PrefStore prefs = DataSource.getInstance().getPrefStore();
        prefs.saveSid(result[0].getSid());
        prefs.saveCurrentLoginUserId(result[0].getUserInfo().getUserId());
        prefs.saveUserName("13800000000");
    }

    /** Lets the app bind SyncService, as home does when it starts, to the service created here. */
    public static SyncService bindSyncService() {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SyncService.class), service.onBind(null));
        return service;
    }

    /** A downloaded subject with one chapter ("chapter one"), chosen as the current one, the guide already seen. */
    public static void installSubject(int subjectId, String name, int chapterId, boolean papers) {
        Subject subject = new Subject();
        subject.setSubjectId(subjectId);
        subject.setSubjectName(name);
        subject.setExamId(1);
        subject.setIsDownload(1);
        subject.setIsPaperEnable(papers ? 1 : 0);
        DataSource.getInstance().getDbStore().getSubjectTable().setSubjectTable(subject);
        Unit chapter = new Unit();
        chapter.setUnit_id(chapterId);
        chapter.setUnit_name("chapter one");
        chapter.setSubject_id(subjectId);
        DataSource.getInstance().getDbStore().getUnitTable().setUnit(chapter);
        DataSource.getInstance().getPrefStore().saveCurrentSubjectId(subjectId);
        DataSource.getInstance().getPrefStore().saveGuideFirstLogin(false);
    }
}
