/*
 * Base for answer panels that stack one OptionItem per option vertically. newInstance picks a
 * single-choice panel for single-choice and true-or-false types and a multi-choice panel for
 * multi-choice types, and returns null for any other type. render rebuilds all children from
 * scratch and lets subclasses hook in through initView and getOptionType. Subclasses compute
 * answers through getAnswers, and the registered OptionPanelDelegate receives them.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.android.common.util.ArrayUtils;
import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.kaozhengbao.data.question.Options;
import com.lannelix.kaozhengbao.util.QuestionUtils;

import java.util.ArrayList;
import java.util.List;

abstract public class OptionPanel extends FCLinearLayout {
    public static abstract class OptionPanelDelegate {
        public abstract void onAnswerChange(int[] newAnswers);

        /**
         * Registers this delegate on the panel; the panel holds only one, so a later call replaces
         * it.
         */
        public void delegate(OptionPanel panel) {
            panel.setDelegate(this);
        }
    }

    private int questionIndex;
    private int questionNumber;
    private List<OptionItem> optionItems;
    private boolean interactive;
    protected OptionPanelDelegate delegate;

    public static OptionPanel newInstance(Context context, int questionType) {
        if (QuestionUtils.isSingleChoiceType(questionType) || QuestionUtils
                .isTrueOrFalseType(questionType)) {
            return new SingleOptionPanel(context);
        } else if (QuestionUtils.isMultiChoiceType(questionType)) {
            return new MultiOptionPanel(context);
        }
        return null;
    }

    public OptionPanel(Context context) {
        super(context);
    }

    public OptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionPanel(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    abstract protected OptionItem.OptionType getOptionType();

    protected void initView(OptionItem optionView, int index, boolean isWrong) {
        optionView.setTag(index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In review mode the panel claims every touch, so no option child receives taps.
        if (!interactive) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void render(int questionType, int questionIndex, int questionNumber,
            List<Options> options,
            int[] answers, boolean showWrongAnswer, int[] wrongIndices) {
        // Old items are removed first, so repeated renders never stack options; the fields below
        // are reset even when options is empty.
        removeAllViews();
        this.questionIndex = questionIndex;
        this.questionNumber = questionNumber;

        interactive = !showWrongAnswer;
        optionItems = new ArrayList<OptionItem>();

        // With empty options the panel is left without children.
        if (CollectionUtils.isEmpty(options)) {
            return;
        }

        for (int i = 0; i < options.size(); i++) {
            final OptionItem optionView = new OptionItem(getContext());
            optionItems.add(optionView);
            // initView runs before render, so the index tag and any listener set by the subclass
            // exist before the item is drawn.
            initView(optionView, i, showWrongAnswer);
            addView(optionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // An option is shown checked when its index is in answers: with answers {0, 2} and
            // four options, items 0 and 2 are checked.
            if (ArrayUtils.contains(answers, i)) {
                optionView.render(getOptionType(), questionType, options.get(i),
                        i, showWrongAnswer, true);
            } else {
                optionView.render(getOptionType(), questionType, options.get(i),
                        i, showWrongAnswer, false);
            }
        }
    }

    public void setDelegate(OptionPanelDelegate delegate) {
        this.delegate = delegate;
    }

    protected abstract int[] getAnswers(OptionItem clickedItem);
}
