/*
 * Checks how ThemeUtils maps drawable and color ids under the night theme. An id whose "_night"
 * counterpart of the same resource type exists maps to that counterpart, and an id without one
 * comes back unchanged. The id 0 passes through, and the day theme leaves every id as it is.
 */
package com.lannelix.android.common.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.lannelix.kaozhengbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * At night a resource maps to its "_night" twin of the same type; without a twin it stays the day
 * resource, and 0 stays 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeUtilsTest {

    @Test
    public void nightMapsToSameTypeTwinOrFallsBack() {
        Context context = RuntimeEnvironment.getApplication();
        ThemePlugin.THEME night = ThemePlugin.THEME.NIGHT;

        // bg_window has a night twin both as a drawable and as a color, and each call returns the
        // twin of its own type.
        assertEquals(R.drawable.bg_window_night, ThemeUtils.processDrawableResId(context, night, R.drawable.bg_window));
        assertEquals(R.color.bg_window_night, ThemeUtils.processColorResId(context, night, R.color.bg_window));
        // header has no "_night" drawable, so the day id comes back.
        assertEquals(R.drawable.header, ThemeUtils.processDrawableResId(context, night, R.drawable.header));
        assertEquals(0, ThemeUtils.processDrawableResId(context, night, 0));
        assertEquals(R.drawable.bg_window,
                ThemeUtils.processDrawableResId(context, ThemePlugin.THEME.DAY, R.drawable.bg_window));
    }
}
