/*
 * List view that keeps a separate panel view next to its vertical scrollbar thumb and reports
 * which row sits under the thumb. It takes the platform scroll-listener slot for itself and passes
 * every event on to the listener a caller set. On each scroll it computes the thumb's center,
 * picks the child row there, notifies the position listener on a change and places the panel
 * beside it. Waking the scrollbars shows the panel and reschedules one delayed hideTask. The panel
 * is never added as a child; the measure, layout and draw overrides handle it directly.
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
import android.widget.ListView;

import com.lannelix.kaozhengbao.R;

public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Receives the adapter position of the row under the thumb's probe point, which is not
     * necessarily the first visible row, together with the panel so its content can be updated.
     */
    public interface OnPositionChangedListener {
        void onPositionChanged(ExtendedListView listView,
                               int firstVisiblePosition, View scrollBarPanel);
    }

    private OnPositionChangedListener positionChangedListener;

    /**
     * Holds the caller's listener, because the overridden setOnScrollListener stores it here
     * instead of registering it with the platform.
     */
    private OnScrollListener userScrollListener = null;
    View scrollBarPanel = null;
    private int panelTop = 0;
    /**
     * The -1 starting value never equals a real position, so the first matched row always notifies
     * the listener.
     */
    private int currentPosition = -1;

    private Animation panelInAnimation = null;
    Animation panelOutAnimation = null;

    private final Handler handler = new Handler();
    private final Runnable hideTask;

    /**
     * Specs from the last onMeasure that had a panel and an adapter, so onScroll can re-measure
     * the panel between measure passes; both are 0 until then.
     */
    private int widthSpec;
    private int heightSpec;

    public ExtendedListView(Context context) {
        this(context, null);
    }

    public ExtendedListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        hideTask = new ListViewAnimationTask(this);
        // Must call super: the override below would only store this view as the caller listener,
        // and onScroll would then never be invoked.
        super.setOnScrollListener(this);

        final TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExtendedListView);
        // Without a scrollBarPanel attribute the default -1 leaves the list without a panel, and
        // the panel logic in onScroll, layout and draw is skipped.
        final int scrollBarPanel = attributeArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanel, -1);
        final int animInResource = attributeArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanelInAnimation, R.anim.scrollbar_panel_in);
        final int animOutResource = attributeArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanelOutAnimation, R.anim.scrollbar_panel_out);
        attributeArray.recycle();

        if (scrollBarPanel != -1) {
            setScrollBarPanel(scrollBarPanel);
        }

        final int scrollbarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();

        if (animInResource > 0) {
            this.panelInAnimation = AnimationUtils.loadAnimation(getContext(), animInResource);
        }
        if (animOutResource > 0) {
            this.panelOutAnimation = AnimationUtils.loadAnimation(getContext(), animOutResource);
            // The platform scrollbar fade duration replaces the animation's own, so the panel
            // disappears over the same time as the scrollbar.
            this.panelOutAnimation.setDuration(scrollbarFadeDuration);
            this.panelOutAnimation.setAnimationListener(new ScrollBarFadeListener(this));
        }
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
        if (positionChangedListener != null && scrollBarPanel != null && totalItemCount > 0) {
            int top = 0;
            final int scrollbarWidth = getVerticalScrollbarWidth();
            final int height = Math.round((float) getMeasuredHeight()
                    * computeVerticalScrollExtent() / computeVerticalScrollRange());
            // Maps scroll offset onto the free track; for example, height 1000, thumb 200, range
            // 1000, extent 200 and offset 400 give 800 * 400 / 800 = 400.
            top += Math.round(((float) (getMeasuredHeight() - height)
                    * computeVerticalScrollOffset() / (computeVerticalScrollRange() - computeVerticalScrollExtent())));
            // A thumb of at least two scrollbar widths is probed at its middle (400 + 100 = 500);
            // a shorter one is probed one scrollbar width below its top.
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
                if (top <= v.getTop() || top >= v.getBottom()) {
                    continue;
                }
                // Child index i is adapter position firstVisibleItem + i. A changed position is
                // reported, and the panel is measured again with the saved specs in case the
                // listener resized its content.
                if (currentPosition != firstVisibleItem + i) {
                    currentPosition = firstVisibleItem + i;
                    positionChangedListener.onPositionChanged(this, currentPosition, scrollBarPanel);
                    // refresh the scrollbar layout
                    measureChild(scrollBarPanel, widthSpec, heightSpec);
                }
                break;
            }
            // Computed even when no row contained the probe point: the panel is centered on it
            // vertically and sits just left of the scrollbar.
            panelTop = top - scrollBarPanel.getMeasuredHeight() / 2;
            int left  = this.getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - this.getVerticalScrollbarWidth();
            scrollBarPanel.layout(left, panelTop, left + scrollBarPanel.getMeasuredWidth(), panelTop +  scrollBarPanel.getMeasuredHeight());
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        positionChangedListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener pScrollListener) {
        this.userScrollListener = pScrollListener;
    }

    public void setScrollBarPanel(View panel) {
        this.scrollBarPanel = panel;
        // Starts hidden so it appears only once awakenScrollBars shows it; requestLayout gets it
        // measured.
        this.scrollBarPanel.setVisibility(View.GONE);
        requestLayout();
    }

    public void setScrollBarPanel(int pResource) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this list as parent supplies layout params, while attachToRoot false keeps the
        // panel out of the child list.
        View panel = inflater.inflate(pResource, this, false);
        setScrollBarPanel(panel);
    }

    public View getScrollBarPanel() {
        return scrollBarPanel;
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        final boolean isScrolledVertically = super.awakenScrollBars(startDelay, invalidate);

        if (isScrolledVertically && scrollBarPanel != null) {
            // The in animation plays only when the panel changes from GONE to VISIBLE, not on
            // every scroll while it is already shown.
            if (scrollBarPanel.getVisibility() == View.GONE) {
                scrollBarPanel.setVisibility(View.VISIBLE);
                if (panelInAnimation != null) {
                    scrollBarPanel.startAnimation(panelInAnimation);
                }
            }
            // Post-date the hide task by the scrollbar delay.
            handler.removeCallbacks(hideTask);
            // Removing first keeps a single pending hide, moved later on each call; the time is on
            // the uptime clock that postAtTime uses.
            handler.postAtTime(hideTask,
                    AnimationUtils.currentAnimationTimeMillis() +
                    startDelay);
        }

        return isScrolledVertically;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The panel is measured only after an adapter is set.
        if ((scrollBarPanel != null) && (getAdapter() != null))  {
            widthSpec = widthMeasureSpec;
            heightSpec = heightMeasureSpec;
            measureChild(scrollBarPanel, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollBarPanel != null) {
            int left  = this.getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - this.getVerticalScrollbarWidth();
            scrollBarPanel.layout(left, panelTop, left + scrollBarPanel.getMeasuredWidth(), panelTop +  scrollBarPanel.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows, so it appears above them, and only while VISIBLE.
        if (scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE) {
            drawChild(canvas, scrollBarPanel, getDrawingTime());
        }
    }

    /**
     * Stop Runnable when view is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideTask);
    }
}
