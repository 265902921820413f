/*
 * Expandable list that floats a separate panel view beside its vertical scrollbar thumb. The view
 * registers itself as the platform scroll listener, keeps any caller's listener aside and forwards
 * every event to it. On each scroll it finds the row under the thumb, notifies the position
 * listener when that row changes and places the panel next to it. awakenScrollBars shows the panel
 * and reschedules one hideTask on the handler. The panel is never a real child, so measure, layout
 * and draw handle it by hand.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.lannelix.kaozhengbao.R;

public class ExtendedExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener {
    public interface OnPositionChangedListener {
        void onPositionChanged(ExtendedExpandableListView listView,
                               int firstVisiblePosition, View scrollBarPanel);
    }

    public interface OnExpandableScroll {
        void onScroll(int groupPosition);
    }

    private OnPositionChangedListener positionChangedListener;
    private OnScrollListener userScrollListener = null;
    View scrollBarPanel = null;
    /**
     * Last computed panel top, reused by onLayout so a relayout keeps the panel where the last
     * scroll put it; it is 0 before any scroll.
     */
    private int panelTop = 0;
    /**
     * -1 matches no row, so the first row found under the thumb always triggers a notification.
     */
    private int currentPosition = -1;

    private Animation panelInAnimation = null;
    Animation panelOutAnimation = null;

    // A Handler and Task for hiding the scrollbar panel after it is shown
    private final Handler handler = new Handler();
    private final Runnable hideTask;

    private int widthSpec;
    private int heightSpec;

    public ExtendedExpandableListView(Context context) {
        this(context, null);
        // The two-argument constructor already calls initListeners, so this path sets the group
        // click listener twice; the three-argument constructor alone never sets it.
        initListeners();
    }

    public ExtendedExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
        initListeners();
    }

    public ExtendedExpandableListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        hideTask = new ExpandableListAnimationTask(this);
        // Goes to super because the override below only stores a caller's listener; this
        // registration is what makes onScroll and onScrollStateChanged run.
        super.setOnScrollListener(this);

        final TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExtendedListView);
        final int scrollBarPanel = attributeArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanel, -1);
        final int animInResource = attributeArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanelInAnimation,
                R.anim.scrollbar_panel_in);
        final int animOutResource = attributeArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanelOutAnimation,
                R.anim.scrollbar_panel_out);
        attributeArray.recycle();

        if (scrollBarPanel != -1) {
            setScrollBarPanel(scrollBarPanel);
        }

        final int scrollbarFadeDuration = ViewConfiguration
                .getScrollBarFadeDuration();

        if (animInResource > 0) {
            this.panelInAnimation = AnimationUtils.loadAnimation(getContext(),
                    animInResource);
        }
        if (animOutResource > 0) {
            this.panelOutAnimation = AnimationUtils.loadAnimation(getContext(),
                    animOutResource);
            // The out animation's own duration is replaced by the platform scrollbar fade
            // duration, so the panel leaves over the same time the scrollbar takes to fade.
            this.panelOutAnimation.setDuration(scrollbarFadeDuration);
            this.panelOutAnimation
                    .setAnimationListener(new ExpandableScrollBarFadeListener(
                            this));
        }
    }

    private void initListeners() {
        setOnGroupClickListener(new NoOpGroupClickListener(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (positionChangedListener != null && scrollBarPanel != null
                && totalItemCount > 0) {
            int top = 0;
            final int scrollbarWidth = getVerticalScrollbarWidth();
            // Thumb length in pixels is the view height scaled by extent over range; for example,
            // 1000 px, extent 200 and range 1000 give 200.
            final int height = Math.round((float) getMeasuredHeight()
                    * computeVerticalScrollExtent()
                    / computeVerticalScrollRange());
            // Thumb top is the free track (height minus thumb) times how far the offset has moved
            // through range minus extent; with offset 400 this is 800 * 400 / 800 = 400.
            top += Math.round(((float) (getMeasuredHeight() - height)
                    * computeVerticalScrollOffset() / (computeVerticalScrollRange() - computeVerticalScrollExtent())));
            // The probe point is the thumb's center (400 + 100 = 500 above) when the thumb is at
            // least two scrollbar widths long; otherwise it is one scrollbar width below the thumb
            // top.
            if (height >= scrollbarWidth * 2) {
                top += height / 2;
            } else {
                top += scrollbarWidth;
            }
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                if (v == null) {
                    continue;
                }
                // Only a row whose bounds strictly contain the probe point counts; a point lying
                // exactly on a row edge is skipped.
                if (top <= v.getTop() || top >= v.getBottom()) {
                    continue;
                }
                // Child index i maps to adapter position firstVisibleItem + i. The listener fires
                // only when that position changes, and the panel is then re-measured with the
                // saved specs, since the listener may have changed its content.
                if (currentPosition != firstVisibleItem + i) {
                    currentPosition = firstVisibleItem + i;
                    positionChangedListener.onPositionChanged(this,
                            currentPosition, scrollBarPanel);
                    // refresh the scrollbar layout
                    measureChild(scrollBarPanel, widthSpec, heightSpec);
                }
                break;
            }
            // Runs even when no row matched. The panel is centered vertically on the probe point,
            // and its right edge is set against the scrollbar: left = width - panel width -
            // scrollbar width.
            panelTop = top - scrollBarPanel.getMeasuredHeight() / 2;
            int left = this.getMeasuredWidth()
                    - scrollBarPanel.getMeasuredWidth()
                    - this.getVerticalScrollbarWidth();
            scrollBarPanel.layout(left, panelTop, left
                    + scrollBarPanel.getMeasuredWidth(), panelTop
                    + scrollBarPanel.getMeasuredHeight());
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    public void setOnPositionChangedListener(
            OnPositionChangedListener listener) {
        positionChangedListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.userScrollListener = scrollListener;
    }

    public void setScrollBarPanel(View panel) {
        scrollBarPanel = panel;
        // A new panel starts hidden until awakenScrollBars shows it; requestLayout lets onMeasure
        // measure it.
        scrollBarPanel.setVisibility(View.GONE);
        requestLayout();
    }

    public void setScrollBarPanel(int resourceId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View panel = inflater.inflate(resourceId, this, false);
        setScrollBarPanel(panel);
    }

    public View getScrollBarPanel() {
        return scrollBarPanel;
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        // The platform reports whether it started the scrollbar animation, and the panel is shown
        // only in that case.
        final boolean isScrolledVertically = super.awakenScrollBars(startDelay,
                invalidate);

        if (isScrolledVertically && scrollBarPanel != null) {
            if (scrollBarPanel.getVisibility() == View.GONE) {
                scrollBarPanel.setVisibility(View.VISIBLE);
                if (panelInAnimation != null) {
                    scrollBarPanel.startAnimation(panelInAnimation);
                }
            }
            // Post-date the hide task by the scrollbar delay.
            handler.removeCallbacks(hideTask);
            // Removing before posting keeps a single pending hideTask, pushed later on each
            // awakening. currentAnimationTimeMillis runs on the uptime clock that postAtTime
            // expects.
            handler.postAtTime(hideTask, AnimationUtils
                    .currentAnimationTimeMillis() + startDelay);
        }

        return isScrolledVertically;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if ((scrollBarPanel != null) && (getAdapter() != null)) {
            widthSpec = widthMeasureSpec;
            heightSpec = heightMeasureSpec;
            measureChild(scrollBarPanel, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollBarPanel != null) {
            // The list's own layout pass does not place the panel, so it is put back here at the
            // last panelTop.
            int left = this.getMeasuredWidth()
                    - scrollBarPanel.getMeasuredWidth()
                    - this.getVerticalScrollbarWidth();
            scrollBarPanel.layout(left, panelTop, left
                    + scrollBarPanel.getMeasuredWidth(), panelTop
                    + scrollBarPanel.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE) {
            drawChild(canvas, scrollBarPanel, getDrawingTime());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending hideTask so it cannot run after the view has left the window.
        handler.removeCallbacks(hideTask);
    }
}
