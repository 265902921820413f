/*
 * Opens the user centre activity, stores a new nickname in PrefStore, and sends
 * UpdateUserInfoIntent as a local broadcast. The screen was set up before the change, so the new
 * name can only reach it through the broadcast.
 */
package com.lannelix.kaozhengbao.broadcast.intent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.profile.UserCenterActivity;
import com.lannelix.kaozhengbao.datasource.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A changed nickname, announced with UpdateUserInfoIntent, shows in the open user centre. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoIntentTest {

    @Test
    public void openUserCentreShowsTheNewNickname() {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        PrefStore.getInstance().saveUserNickName("新昵称");
        // The nickname is saved before the broadcast, so whatever handles the broadcast can read
        // the new value.
        LocalBroadcastManager.getInstance(center).sendBroadcast(new UpdateUserInfoIntent().getWrappedIntent());
        // Robolectric keeps the main looper paused, so it is idled here to run the broadcast
        // handling before the check.
        shadowOf(Looper.getMainLooper()).idle();

        TextView nickname = (TextView) center.findViewById(R.id.item_nickname);
        // endsWith allows other text before the name in the same TextView.
        assertTrue(nickname.getText().toString().endsWith("新昵称"));
    }
}
