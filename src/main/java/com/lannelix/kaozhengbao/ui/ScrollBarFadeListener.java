package com.lannelix.kaozhengbao.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the list's scrollbar panel once its out-animation has ended, so awakenScrollBars plays
 * the in-animation again on the next scroll.
 */
class ScrollBarFadeListener implements Animation.AnimationListener {

    final ExtendedListView list;

    ScrollBarFadeListener(ExtendedListView list) {
        this.list = list;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        list.scrollBarPanel.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

}
