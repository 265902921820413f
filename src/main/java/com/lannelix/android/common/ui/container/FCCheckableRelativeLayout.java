/*
 * A relative layout that implements Checkable with the same checked-state handling as the linear
 * variant. setChecked refreshes the drawable state only when the flag changes, and
 * onCreateDrawableState then appends state_checked. As a result, state-list backgrounds and
 * children that duplicate parent state follow the flag.
 */
package com.lannelix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * 可选的相对布局
 */
public class FCCheckableRelativeLayout extends FCRelativeLayout implements
        Checkable {

    private boolean checked = false;
    /**
     * A single-entry state set that is merged into the drawable state only while the layout is
     * checked.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public FCCheckableRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public FCCheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FCCheckableRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean flag) {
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
        // Asking the parent for one extra slot leaves room for the merged state_checked entry.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

}
