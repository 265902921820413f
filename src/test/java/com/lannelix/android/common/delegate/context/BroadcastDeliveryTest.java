/*
 * ListeningActivity records each broadcast action and the last intent, then passes the intent on
 * to FCActivity's own handling. ConfirmDialog exposes the protected positive-button callback so a
 * click can be simulated. The first test idles the main looper before counting asynchronous sends
 * but counts a Sync send at once. The second test reads the click's intent with no idling in
 * between.
 */
package com.lannelix.android.common.delegate.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.android.common.fragment.dialog.FCAlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's BroadcastConfig is registered by its context delegate from onCreate to onDestroy: a
 * local broadcast of a registered action reaches onBroadcast once, other actions do not, and
 * nothing arrives after destroy. A dialog shown through the delegate carries the screen's hash,
 * so its button broadcast matches the screen that showed it.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastDeliveryTest {

    public static class ListeningActivity extends FCActivity {
        final List<String> received = new ArrayList<String>();
        Intent lastIntent;

        @Override
        protected int getLayoutId() {
            // Returns no layout resource, since only the lifecycle and broadcasts are tested.
            return 0;
        }

        @Override
        protected FCActivityDelegate<?> onCreateActivityDelegate() {
            return new FCActivityDelegate<ListeningActivity>(this);
        }

        @Override
        public BroadcastConfig onCreateBroadcastConfig() {
            // update.answer is registered twice, so the count of one after a single send shows
            // that a duplicate entry does not double delivery.
            return super.onCreateBroadcastConfig().addConfig("update.answer", this).addConfig("update.answer", this)
                    .addConfig("DIALOG_BUTTON_CLICKED", this);
        }

        @Override
        public void onBroadcast(Intent intent) {
            // The record is taken before super, so it exists whatever the base handling does with
            // the intent.
            received.add(intent.getAction());
            lastIntent = intent;
            super.onBroadcast(intent);
        }
    }

    public static class ConfirmDialog extends FCAlertDialogFragment {
        void clickPositive() {
            onPositiveButtonClick();
        }
    }

    @Test
    public void registeredActionReachesOnBroadcastUntilDestroy() {
        ActivityController<ListeningActivity> controller = Robolectric.buildActivity(ListeningActivity.class).setup();
        ListeningActivity activity = controller.get();

        activity.mContextDelegate.sendLocalBroadcast("update.answer");
        // change.font.size is not registered, so of the two sends only the first should arrive.
        activity.mContextDelegate.sendLocalBroadcast("change.font.size");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.received.size());
        assertEquals("update.answer", activity.received.get(0));

        activity.mContextDelegate.sendLocalBroadcastSync(new Intent("update.answer"));
        // The Sync send is counted without idling, so it must reach onBroadcast within the call,
        // which brings the count to 2.
        assertEquals(2, activity.received.size());

        // After destroy the registration is gone, so a further Sync send leaves the count at 2.
        controller.pause().stop().destroy();
        activity.mContextDelegate.sendLocalBroadcastSync(new Intent("update.answer"));
        assertEquals(2, activity.received.size());
    }

    @Test
    public void dialogButtonBroadcastMatchesTheScreenThatShowedTheDialog() {
        ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();

        ConfirmDialog dialog = activity.mContextDelegate.showDialog(ConfirmDialog.class);
        // Idling lets the dialog's fragment transaction run before isDialogShowing is asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mContextDelegate.isDialogShowing(ConfirmDialog.class));

        // lastIntent is read right after the click with no idling, so the button broadcast must
        // arrive synchronously.
        dialog.clickPositive();
        assertEquals("DIALOG_BUTTON_CLICKED", activity.lastIntent.getAction());
        // The match needs both the screen's hash, which the dialog received when the delegate
        // showed it, and the dialog class.
        assertTrue(new DialogButtonClickIntent(activity.lastIntent).match(activity, ConfirmDialog.class));
        // Idling lets the dismissal run before the dialog is checked as gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mContextDelegate.isDialogShowing(ConfirmDialog.class));
    }
}
