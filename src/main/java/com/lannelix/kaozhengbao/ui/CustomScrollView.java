package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView{

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
    * Lets the scroll view track the gesture but never intercepts it,
    * so touch events always reach the child views.
    */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
       // The super call still runs so ScrollView keeps tracking the gesture, even though its
       // result is dropped.
       super.onInterceptTouchEvent(event);
       return false;
    }

}
