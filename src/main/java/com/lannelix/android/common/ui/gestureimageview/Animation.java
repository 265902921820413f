package com.lannelix.android.common.ui.gestureimageview;

/**
 * One step of an animation that the Animator thread plays on a GestureImageView.
 */
public interface Animation {

    /**
     * Advances by deltaTime milliseconds; returns true while the animation goes on.
     */
    boolean update(GestureImageView view, long deltaTime);

}
