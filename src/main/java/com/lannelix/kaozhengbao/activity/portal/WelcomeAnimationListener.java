/*
 * Bridges the splash zoom and the fade on WelcomActivity. On API levels above 11 it holds the
 * zoomed look and starts the fade; on lower levels it goes straight to the next screen.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

class WelcomeAnimationListener implements Animation.AnimationListener {

    final WelcomActivity activity;

    WelcomeAnimationListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    @TargetApi(11)
    public void onAnimationEnd(Animation animation) {
        if (Build.VERSION.SDK_INT > 11) {
            // The finished ScaleAnimation does not keep its transform. So after clearing it, the
            // view's own scale is set to 1.2 with centre crop to match the last frame, and the
            // image does not jump back to full size.
            this.activity.splashImage.clearAnimation();
            this.activity.splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.activity.splashImage.setScaleX(1.2f);
            this.activity.splashImage.setScaleY(1.2f);
            AlphaAnimation fadeEffect = new AlphaAnimation(1.0f, 0.0f);
            fadeEffect.setDuration(200);
            // The activity listens for the fade's end and then calls enterNextScreen.
            fadeEffect.setAnimationListener(this.activity);
            this.activity.splashImage.startAnimation(fadeEffect);
        }

        else {
            // Levels up to and including 11 skip the fade and call enterNextScreen directly.
            this.activity.enterNextScreen();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
