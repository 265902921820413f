package com.lannelix.android.common.ui.gestureimageview;

/**
 * Told by FlingAnimation of each step's offset in pixels and of the end of the fling.
 */
public interface FlingAnimationListener {

    void onMove(float x, float y);

    void onComplete();

}
