/*
 * Static helpers that set the slide animation for the activity switch just started or finished, in
 * either horizontal direction.
 */
package com.lannelix.android.common.util;

import android.app.Activity;

import com.lannelix.kaozhengbao.R;

public class AnimUtils {
    public static void activityEnterAnimLeftRight(Activity act) {
        act.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void activityEnterAnimRightLeft(Activity act) {
        act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
