/*
 * Sets up a SlidingMenu the way the home screen does, attaches it behind the activity content,
 * then toggles it open and closed. When open, the content's parent should be shifted right by the
 * menu width minus the behind offset, and closing should bring it back to zero. Idling for one
 * second lets the slide finish before each check.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A library's test: a plain Application, not the app's own.
@Config(application = Application.class)
public class SlidingMenuTest {

    @Test
    public void toggleOpensAndClosesMenuBehindContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        activity.setContentView(content);

        // As HomeActivity configures it.
        SlidingMenu menu = new SlidingMenu(activity);
        menu.setShadowWidthRes(android.R.dimen.app_icon_size);
        menu.setShadowDrawable(android.R.drawable.ic_menu_help);
        menu.setBehindOffsetRes(android.R.dimen.app_icon_size);
        menu.setFadeDegree(0.35f);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(android.R.layout.simple_list_item_1);
        // Finding the menu's text view right after setMenu shows the menu layout is inflated into
        // the activity's tree without idling.
        View menuView = activity.findViewById(android.R.id.text1);
        assertNotNull("menu is in the view tree at once", menuView);
        shadowOf(Looper.getMainLooper()).idle();
        View above = (View) content.getParent();
        // The behind offset is the part of the content left visible when the menu is open. For
        // example, a width of 480 and an offset of 48 put the content at 432.
        int offset = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        assertTrue(menu.getWidth() > offset);
        assertEquals(0f, above.getTranslationX(), 0f);

        menu.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 0.5 px tolerance allows for the float translation after the scroll.
        assertEquals(menu.getWidth() - offset, above.getTranslationX(), 0.5f);
        assertEquals(View.VISIBLE, ((View) menuView.getParent()).getVisibility());
        // The menu's container should be exactly as wide as the area the content uncovers.
        assertEquals(menu.getWidth() - offset, ((View) menuView.getParent()).getWidth());

        menu.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, above.getTranslationX(), 0f);
    }
}
