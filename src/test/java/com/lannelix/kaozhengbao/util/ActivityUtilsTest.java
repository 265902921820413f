/*
 * Checks startActivityForResultNeedLogin. While UserLogic is logged out it starts LoginActivity
 * instead of the target. Once a user id is saved, it starts the target for a result with the
 * caller's bundle extras. Robolectric records started intents on the shadow of the calling
 * activity, and the test reads them back in order.
 */
package com.lannelix.kaozhengbao.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannelix.kaozhengbao.logic.UserLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The login gate in front of the screens that need an account. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    /**
     * An empty activity used only as the class to start; the test never creates it.
     */
    public static class TargetActivity extends Activity {
    }

    @Test
    public void needLoginOpensLoginWhileLoggedOutAndTheTargetOnceLoggedIn() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", 12);

        // Clears any user left in UserLogic so the first call sees a logged-out state.
        UserLogic.getInstance().logout();
        ActivityUtils.startActivityForResultNeedLogin(from, TargetActivity.class, bundle, 0);
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals("com.lannelix.kaozhengbao.activity.profile.LoginActivity",
                login.getComponent().getClassName());

        // A saved user id is enough for the second call to skip the login screen.
        UserLogic.getInstance().saveUserId(7);
        ActivityUtils.startActivityForResultNeedLogin(from, TargetActivity.class, bundle, 0);
        ShadowActivity.IntentForResult target = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(TargetActivity.class.getName(), target.intent.getComponent().getClassName());
        // The bundle's subjectId 12 must be carried into the target intent's extras.
        assertEquals(12, target.intent.getIntExtra("subjectId", 0));
    }
}
