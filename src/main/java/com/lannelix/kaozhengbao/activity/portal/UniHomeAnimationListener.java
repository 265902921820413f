/*
 * Animation callbacks for UniHomeActivity's promotion view. The view becomes visible as the
 * animation starts, the activity's animating flag is cleared when it ends, and repeats change
 * nothing.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.view.View;
import android.view.animation.Animation;

class UniHomeAnimationListener implements Animation.AnimationListener {

    final UniHomeActivity activity;

    UniHomeAnimationListener(UniHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.homeSalesPromotionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
