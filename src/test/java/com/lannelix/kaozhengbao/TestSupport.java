package com.lannelix.kaozhengbao;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;

import com.lannelix.kaozhengbao.util.MCrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.rules.TemporaryFolder;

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
}
