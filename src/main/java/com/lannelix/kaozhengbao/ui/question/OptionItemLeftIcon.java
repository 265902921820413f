/*
 * Square checked-text badge at the left of an option row, showing a label from
 * AnswerUtils.toLetter for the option index and a background chosen by option type. render sets
 * the enabled and checked state first, then stores the type and index and refreshes background and
 * text; applyTheme repeats the refresh from the stored values. TRUE_OR_FALSE matches neither
 * branch, so its background stays as it was.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.util.AnswerUtils;

public class OptionItemLeftIcon extends CheckedTextView implements IThemeable {
    private OptionItem.OptionType optionType;
    private int optionIndex;
    /**
     * 26 dp converted to pixels; width and height are equal, which makes the badge square.
     */
    private final int iconSize = UIUtils.dip2pix(26);
    private final int iconHeight = iconSize;

    public OptionItemLeftIcon(Context context) {
        super(context);
        setupView();
    }

    public OptionItemLeftIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public OptionItemLeftIcon(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        setupView();
    }

    private void setupView() {
        setGravity(Gravity.CENTER);
        setWidth(iconSize);
        setHeight(iconHeight);
    }

    public void applyBackgroundWrong() {
        // Swaps the selector for a fixed wrong-answer drawable; a later render or applyTheme puts
        // the selector back.
        if (optionType == OptionItem.OptionType.SINGLE) {
            setBackgroundResource(R.drawable.bg_option_single_item_left_icon_wrong);
        } else if (optionType == OptionItem.OptionType.MULTI) {
            setBackgroundResource(R.drawable.bg_option_mutil_item_left_icon_wrong);
        }
    }

    private void updateBackground() {
        if (optionType == OptionItem.OptionType.SINGLE) {
            setBackgroundResource(R.drawable.selector_bg_single_option_item_left_icon);
        } else if (optionType == OptionItem.OptionType.MULTI) {
            setBackgroundResource(R.drawable.selector_bg_mutil_option_item_left_icon);
        }
    }

    private void updateText() {
        setText(AnswerUtils.toLetter(optionIndex));
    }

    @Override
    public void applyTheme() {
        updateBackground();
        updateText();
    }

    public void render(
            OptionItem.OptionType optionType, int optionIndex, boolean showWrongAnswer,
            boolean isOptionWronged) {
        // Checked marks the options contained in the answers, so the selector background can show
        // the selected state; review mode disables the badge.
        setEnabled(!showWrongAnswer);
        setChecked(isOptionWronged);
        this.optionType = optionType;
        this.optionIndex = optionIndex;

        updateBackground();
        updateText();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
