/*
 * FCRelativeLayout version of the checkable layout: when its checked flag is set, Android's
 * state_checked is added to the drawable state, so state-list drawables on it switch appearance.
 * It has only the context-and-attributes constructor, so it is created with attributes, for
 * example from an XML layout.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.lannelix.android.common.ui.container.FCRelativeLayout;

public class CheckableRelativeLayout extends FCRelativeLayout implements Checkable {
    private static final int[] checkedStateSet = {
        android.R.attr.state_checked
    };
    private boolean checked = false;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // extraSpace + 1 leaves room for the merged checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

}
