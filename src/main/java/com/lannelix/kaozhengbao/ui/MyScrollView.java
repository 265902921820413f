/*
 * A scroll view that takes over a touch stream from its children only when two checks agree: the
 * normal ScrollView interception logic, and a gesture detector that judges the drag to be mostly
 * vertical. The constructor creates the detector with the inner listener, and that listener's
 * onScroll result makes the decision.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private GestureDetector gestureDetector;
    View.OnTouchListener touchListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        // A length of 0 removes the faded shading at the top and bottom edges.
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent me) {
        // GestureDetector returns the listener's result. For a down event, the default onDown
        // answers false, so interception can start only once a scroll is reported.
        return super.onInterceptTouchEvent(me) && gestureDetector.onTouchEvent(me);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Only mostly vertical movement returns true and allows interception, so horizontal
         * gestures stay with the children.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // 仅当垂直移动大于水平移动时才返回 true
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
