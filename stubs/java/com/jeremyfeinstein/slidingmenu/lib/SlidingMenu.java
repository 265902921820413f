/*
 * Stands for: SlidingMenu library, com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.
 * Small working replacement written from the app's caller (HomeActivity).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A left menu behind the activity's content. Opening slides the content to the right until only
 * the behind offset of it shows; a shadow is drawn on the content's left edge and the menu fades
 * in as it opens. toggle() opens or closes it; in full-screen touch mode the content can also be
 * dragged anywhere, and a touch on the content of an open menu closes it.
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIMATION_MS = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private Drawable shadowDrawable;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;

    private boolean menuShowing;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        applyOffset(above.getTranslationX());
    }

    /**
     * TOUCHMODE_FULLSCREEN: the content can be dragged from anywhere. Any other mode: only
     * toggle() moves the menu.
     */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /**
     * Moves the activity's content into this view and puts this view in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored in this stub, which always moves the children of
        // android.R.id.content as the library does for SLIDING_CONTENT. The library moves the
        // decor view's content for SLIDING_WINDOW and throws for any other style. It also throws
        // when the menu already has a parent, while a second call here goes ahead.
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            above.addView(child);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the layout as the menu, in the view tree at once.
     */
    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    public void toggle() {
        if (menuShowing) {
            smoothTo(0, false);
        } else {
            smoothTo(menuWidth(), true);
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (animator == null && !dragging) {
            applyOffset(menuShowing ? menuWidth() : 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(0, getMeasuredWidth() - behindOffset);
        behind.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    private void smoothTo(final float target, final boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        menuShowing = open;
        animator = ValueAnimator.ofFloat(above.getTranslationX(), target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                    applyOffset(open ? menuWidth() : 0);
                }
            }
        });
        animator.start();
    }

    /** Puts the content at x and fades the menu by how far it is open. */
    private void applyOffset(float x) {
        above.setTranslationX(x);
        int width = menuWidth();
        float openFraction = width == 0 ? 0 : Math.min(1f, x / width);
        behind.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
        behind.setAlpha(1f - fadeDegree * (1f - openFraction));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = above.getTranslationX();
        if (shadowDrawable != null && shadowWidth > 0 && left > 0) {
            shadowDrawable.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = event.getY();
            dragging = false;
            // A touch on the content of an open menu belongs to the menu (it closes it).
            return menuShowing && downX >= above.getTranslationX();
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (canDrag() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                startDrag(event.getX());
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    private boolean canDrag() {
        // The library's TOUCHMODE_MARGIN lets a drag start from a strip at the left edge. In this
        // stub, any mode but full screen starts no drag while the menu is closed.
        return touchModeAbove == TOUCHMODE_FULLSCREEN || menuShowing;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = event.getY();
            return menuShowing || canDrag();
        case MotionEvent.ACTION_MOVE:
            if (!dragging && canDrag() && Math.abs(event.getX() - downX) > touchSlop) {
                startDrag(event.getX());
            }
            if (dragging) {
                float x = above.getTranslationX() + event.getX() - lastX;
                applyOffset(Math.max(0, Math.min(menuWidth(), x)));
                lastX = event.getX();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                boolean open = above.getTranslationX() > menuWidth() / 2f;
                smoothTo(open ? menuWidth() : 0, open);
            } else if (menuShowing && event.getX() >= above.getTranslationX()) {
                smoothTo(0, false);
            }
            return true;
        default:
            return true;
        }
    }
}
