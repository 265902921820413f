/*
 * Builds two JoinUsActivity instances and pauses the first, so that only the second is in front.
 * It then sends a local "kill.activity" broadcast with "all" and checks that only the screen
 * behind finishes.
 */
package com.lannelix.kaozhengbao.activity.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.kaozhengbao.activity.profile.JoinUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every app screen registers its broadcast config through its BaseActivity delegate: "kill.activity"
 * with "all" closes the other screens, never the one in front.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityBroadcastTest {

    @Test
    public void killAllClosesTheScreensBehindButNotTheOneInFront() {
        // pause() leaves this activity created and registered but not resumed, which is what makes
        // it a screen behind.
        JoinUsActivity behind = Robolectric.buildActivity(JoinUsActivity.class).setup().pause().get();
        JoinUsActivity front = Robolectric.buildActivity(JoinUsActivity.class).setup().get();

        LocalBroadcastManager.getInstance(front)
                .sendBroadcast(new KillActivityIntent("all").getWrappedIntent());
        // LocalBroadcastManager delivers through a handler on the main looper, so the receivers
        // run only when the looper idles, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(behind.isFinishing());
        assertFalse(front.isFinishing());
    }
}
