/*
 * A background thread that plays one Animation at a time on a GestureImageView. Each step passes
 * the milliseconds since the previous step to animation.update, whose result decides whether to
 * continue, then calls redraw and polls waitForDraw(32) until it returns true. When idle, the
 * thread waits on its own monitor until activate or finish calls notifyAll. play swaps in a new
 * animation and reactivates the thread; finish ends the loop.
 */
package com.lannelix.android.common.ui.gestureimageview;

/**
 * 动画器，用于响应动画的播放
 * 
 */
public class Animator extends Thread {

    private boolean running = false;
    private boolean animating = false;
    private long lastTime = -1;
    private Animation animation;

    private GestureImageView imageView;

    public Animator(GestureImageView imageView, String name) {
        super(name);
        this.imageView = imageView;
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            while (animating && animation != null) {
                long currentTime = System.currentTimeMillis();
                animating = animation.update(imageView, currentTime - lastTime);
                imageView.redraw();

                lastTime = currentTime;

                while (animating) {
                    try {
                        if (imageView.waitForDraw(32)) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt stops only the current animation; the outer loop then goes
                        // back to waiting instead of ending the thread.
                        animating = false;
                    }
                }
            }

            synchronized (this) {
                // This check runs under the same lock that activate and finish hold, so a
                // notifyAll sent just before it is not missed.
                if (running && !animating) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    public synchronized void finish() {
        running = false;
        animating = false;

        notifyAll();
    }

    public void play(Animation animation) {
        if (animating) {
            cancel();
        }

        this.animation = animation;

        activate();
    }

    public synchronized void activate() {
        lastTime = System.currentTimeMillis();
        animating = true;

        notifyAll();
    }

    public void cancel() {
        animating = false;
    }
}
