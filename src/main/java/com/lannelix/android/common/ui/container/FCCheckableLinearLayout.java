/*
 * A linear layout that implements Checkable, so a checked flag can drive state-list drawables.
 * setChecked stores the flag and requests a drawable-state refresh; the framework then calls
 * onCreateDrawableState, which adds state_checked while the flag is set. toggle goes through
 * setChecked.
 */
package com.lannelix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * 可选的线性布局
 * 
 */
public class FCCheckableLinearLayout extends FCLinearLayout implements Checkable{

    private boolean checked = false;
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public FCCheckableLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public FCCheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FCCheckableLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean flag) {
        // Refresh only on a real change, so repeated setChecked(true) calls do no drawable work.
        if (flag != checked) {
            checked = flag;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room to write state_checked
        // into the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

}
