/*
 * Option panel with single-choice behaviour: it marks its items as SINGLE, attaches a
 * single-choice state listener to each one, and when an item is checked clears every other checked
 * item and reports only that item's index. Passing setChecked disables the whole panel.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SingleOptionPanel extends OptionPanel {

    public SingleOptionPanel(Context context) {
        super(context);
    }

    public SingleOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleOptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.SINGLE;
    }

    @Override
    protected void initView(OptionItem item, int index, boolean setChecked) {
        super.initView(item, index, setChecked);
        // When setChecked is true, this disables the panel itself, not just this item, after the
        // parent's setup.
        if (setChecked) {
            setEnabled(false);
        }
        item.setOnCheckStateChangeListener(new SingleOptionStateListener(this, item));
    }

    @Override
    protected int[] getAnswers(OptionItem optionItem) {
        // -1 means none found. The scan unchecks every other checked item, leaving optionItem the
        // only one checked; if child 2 was checked and optionItem is child 0 and checked, child 2
        // is cleared and {0} is returned. Indices are child positions, so any non-option children
        // also count.
        int checked = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View option = getChildAt(i);
            if (option instanceof OptionItem) {
                OptionItem item = (OptionItem) option;
                if (item.isChecked()) {
                    if (item != optionItem) {
                        item.setChecked(false);
                    } else {
                        checked = i;
                    }
                }
            }
        }
        // Returns an empty array when optionItem itself is not checked.
        return checked == -1 ? new int[0] : new int[]{checked};
    }
}
