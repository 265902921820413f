/*
 * Multiple-choice variant of OptionPanel in which each option item can be checked on its own, and
 * the current answer is built from every checked item rather than only the one clicked.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.kaozhengbao.util.AnswerUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiOptionPanel extends OptionPanel {
    public MultiOptionPanel(Context context) {
        super(context);
    }

    public MultiOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiOptionPanel(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }

    @Override
    protected int[] getAnswers(OptionItem item) {
        List<Integer> answers = new ArrayList<Integer>();
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View view = getChildAt(i);
            if (view instanceof OptionItem) {
                OptionItem o = (OptionItem) view;
                if (o.isChecked()) {
                    answers.add((Integer) o.getTag());
                }
            }
        }
        return AnswerUtils.normalize(CollectionUtils.toIntArray(answers));
    }

    @Override
    protected void initView(OptionItem optionView, int index, boolean showWrongAnswer) {
        super.initView(optionView, index, showWrongAnswer);
        // In review mode the whole panel is disabled; otherwise each item gets a
        // MultiOptionStateListener bound to this panel and that item.
        if (showWrongAnswer) {
            setEnabled(false);
        } else {
            optionView.setOnCheckStateChangeListener(new MultiOptionStateListener(this,
                    optionView));
        }
    }

    @Override
    protected OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.MULTI;
    }

}
