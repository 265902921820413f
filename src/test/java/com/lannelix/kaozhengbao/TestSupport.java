package com.lannelix.kaozhengbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannelix.kaozhengbao.util.MCrypt;

import java.time.Duration;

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

    /** Content as the server and the offline package carry it (MCrypt's cipher). */
    public static String enc(String text) throws Exception {
        return MCrypt.getInstance().encrypt(text);
    }
}
