/*
 * Ends the home screen's hide animation: once it finishes, the promotion view is removed from
 * layout and the activity's animating flag is cleared.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.view.View;
import android.view.animation.Animation;

class UniHomeOutAnimationListener implements Animation.AnimationListener {

    final UniHomeActivity activity;

    UniHomeOutAnimationListener(UniHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.homeSalesPromotionView.setVisibility(View.GONE);
        // Cleared only at the end, not at the start.
        this.activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
