/*
 * Draws the image through two layers of transform: baseMatrix fits and centres the picture, and
 * scale plus translateX/Y add the user's zoom and pan on top. Pinch and drag change those values
 * directly, while a fling is handed to an Animator thread that moves the translation step by step.
 * Every change goes through applyMatrix, which clamps the translation and sets the image matrix.
 * redraw, waitForDraw and onDraw are the handshake between that thread and the UI thread.
 */
package com.lannelix.android.common.ui.gestureimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image to the view and lets the user pinch to zoom (1x to 5x), drag a
 * zoomed image and fling it; a single tap counts as a click. The fling runs on an Animator thread
 * with a FlingAnimation, which calls redraw and waits for the draw through waitForDraw.
 */
public class GestureImageView extends ImageView {

    private static final float MAX_SCALE = 5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float scale = 1f;
    private float translateX = 0f;
    private float translateY = 0f;

    private final Object drawLock = new Object();
    /**
     * Set by onDraw and cleared by redraw; volatile because both threads touch it.
     */
    private volatile boolean drawn = false;

    private Animator animator;
    private FlingAnimation flingAnimation;
    private FlingListener flingListener;
    private GestureDetector flingDetector;
    private GestureDetector tapDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Updated on every DOWN and MOVE, so a drag moves by the distance since the last event and
     * does not jump after a pinch.
     */
    private float lastX;
    private float lastY;

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        flingListener = new FlingListener();
        flingDetector = new GestureDetector(context, flingListener);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total zoom to 1..5; factor is the change actually applied, so at a
                // limit it is 1 and the translation stays put.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                // Zooms about the focus point.
                translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * factor;
                // Example: at scale 1 with translateX 0, zooming to 2 about focus x 300 gives 300
                // - 300 * 2 = -300, so the point under the fingers stays at 300.
                translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * factor;
                scale = newScale;
                applyMatrix();
                return true;
            }
        });
        flingAnimation = new FlingAnimation();
        flingAnimation.setListener(new FlingAnimationListener() {
            @Override
            public void onMove(float x, float y) {
                // Only accumulates the step's offset; the next redraw clamps it in applyMatrix and
                // shows it.
                translateX += x;
                translateY += y;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh Animator thread on each attach; onDetachedFromWindow finishes it and nulls the
        // field, which the touch handler checks before use.
        animator = new Animator(this, "GestureImageViewAnimator");
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.finish();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    /**
     * A new image starts unzoomed and fitted.
     */
    private void resetZoom() {
        scale = 1f;
        translateX = 0f;
        translateY = 0f;
        fitImage();
    }

    /**
     * Centres the image, scaled down (never up) to fit the view.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // Nothing to fit before layout (size 0) or for a drawable without an intrinsic size;
        // onSizeChanged retries later.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
                || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Fit that only scales down: a 2160x1440 image in a 1080x1920 view gives min(1, min(0.5,
        // 1.33)) = 0.5, then offsets (0, 600) centre it.
        float fit = Math.min(1f, Math.min(getWidth() / (float) d.getIntrinsicWidth(),
                getHeight() / (float) d.getIntrinsicHeight()));
        baseMatrix.reset();
        baseMatrix.postScale(fit, fit);
        baseMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2f,
                (getHeight() - d.getIntrinsicHeight() * fit) / 2f);
        applyMatrix();
    }

    /**
     * Keeps the zoomed image over the view: at 1x it stays put, zoomed it cannot leave a gap.
     */
    private void applyMatrix() {
        // The bounds come from the view size: with width 1000 and scale 2, translateX is held in
        // [-1000, 0]; at scale 1 both bounds are 0.
        float minX = getWidth() * (1 - scale);
        float minY = getHeight() * (1 - scale);
        translateX = Math.min(0f, Math.max(minX, translateX));
        translateY = Math.min(0f, Math.max(minY, translateY));
        drawMatrix.set(baseMatrix);
        // Zoom and pan apply after the base fit, in view coordinates, hence the view-sized clamp
        // above.
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(translateX, translateY);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger, outside a pinch and while zoomed; at 1x applyMatrix
                // would pin the image anyway.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    translateX += event.getX() - lastX;
                    translateY += event.getY() - lastY;
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // flingDetector gets the UP event here and always runs, being first in the
                // condition; only a fling while zoomed and attached starts the animation.
                if (flingDetector.onTouchEvent(event) && scale > 1f && animator != null) {
                    flingAnimation.setVelocityX(flingListener.getVelocityX());
                    flingAnimation.setVelocityY(flingListener.getVelocityY());
                    animator.play(flingAnimation);
                }
                return true;
            default:
                break;
        }
        // Every other event reaches flingDetector here, so it sees each event of the gesture once.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            flingDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Called from the Animator thread after a step: applies the new position on the UI thread.
     */
    public void redraw() {
        // Cleared before posting so that waitForDraw waits for a draw that follows this step.
        drawn = false;
        post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, where view methods must be called; applyMatrix also
                // clamps the offset the fling added.
                applyMatrix();
                invalidate();
            }
        });
    }

    /**
     * Waits up to timeout ms for the next onDraw; true when it happened.
     */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        synchronized (drawLock) {
            if (!drawn) {
                drawLock.wait(timeout);
            }
            return drawn;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (drawLock) {
            // Set and notified under drawLock, so a waiting Animator thread wakes after each draw.
            drawn = true;
            drawLock.notifyAll();
        }
    }

}
