/*
 * An Animation that moves by a fling velocity that decays on each update, reporting each step's
 * offset to a listener and signalling completion once the motion falls below the threshold.
 */
package com.lannelix.android.common.ui.gestureimageview;

public class FlingAnimation implements Animation {
    private FlingAnimationListener listener;

    private float velocityX;
    private float velocityY;

    private float factor = .95F;
    private float threshold = 10;
    
    @Override
    public boolean update(GestureImageView view, long deltaTime) {
        // Velocities are per second: at 1000 with a 32 ms step, the offset is 1000 × 0.032 = 32.
        // The velocity then becomes 950 with the default factor, whatever the step length.
        float deltaSeconds = deltaTime / 1000F;
        float offsetX = velocityX * deltaSeconds;
        float offsetY = velocityY * deltaSeconds;
        
        velocityX *= factor;
        velocityY *= factor;
        
        // The animation continues only while both axes exceed the threshold. A purely horizontal
        // fling with velocityY 0 stops after one step, and onComplete fires right after that
        // step's move.
        boolean over = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;
        
        if (listener != null) {
            listener.onMove(offsetX, offsetY);
            if (!over) {
                listener.onComplete();
            }
        }
        
        return over;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }

}
