/*
 * Template for two-button dialogs. innerCreateDialog builds the dialog from createDialog and
 * inflates the subclass's getLayoutId into it. afterViewsInflate then runs initView before
 * initButtons, which labels both buttons and wires them to onPositiveButtonClick and
 * onNegativeButtonClick. applyTheme restyles the container, buttons and any title or description.
 * Subclasses override the label, click and createDialog hooks.
 */
package com.lannelix.kaozhengbao.fragment.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

public abstract class BaseCommonDialogFragment extends FCDialogFragment {

    /**
     * 12 dp is converted to pixels once, when the class loads.
     */
    private  static final int padding = UIUtils.dip2pix(12);

    @ViewId(R.id.text_title)
    protected TextView tvTitle;
    @ViewId(R.id.text_description)
    protected TextView tvDesc;

    @ViewId(R.id.container_info)
    LinearLayout containerInfo;

    @ViewId(R.id.btn_negative)
    protected TextView tvNegative;
    @ViewId(R.id.btn_positive)
    public TextView tvPositive;

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        // initView runs before initButtons, so a subclass's view setup is done before the buttons
        // get their labels and listeners.
        initView(dialog);
        initButtons(dialog);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Dialog dialog);

    /**
     * tvPositive and tvNegative are used without null checks, so the layout must bind btn_positive
     * and btn_negative.
     */
    protected void initButtons(Dialog dialog) {
        tvPositive.setText(getPositiveButtonLabel());
        tvNegative.setText(getNegativeButtonLabel());
        tvPositive.setOnClickListener(new PositiveClickListener(this));
        tvNegative.setOnClickListener(new NegativeClickListener(this));
    }

    /**
     * 确定按钮文字
     */
    protected String getPositiveButtonLabel() {
        return getString(R.string.ok);
    }

    /**
     * 取消按钮文字
     */
    protected String getNegativeButtonLabel() {
        return getString(R.string.cancel);
    }

    /**
     * Dismisses first, then calls onCancel. The positive path only dismisses.
     */
    protected void onNegativeButtonClick() {
        dismiss();
        onCancel();
    }

    protected void onPositiveButtonClick() {
        dismiss();
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        // Inflates with a null parent, so the layout is not attached to anything until
        // setContentView.
        dialog.setContentView(LayoutInflater.from(getFCActivity()).inflate(getLayoutId(), null));
        return dialog;
    }

    protected Dialog createDialog() {
        return new Dialog(getFCActivity(), android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(containerInfo, R.drawable.shape_dialog_bg_noborder);
        getThemePlugin().applyBackgroundDrawable(tvNegative, R.drawable.selector_dialog_common_btn_left);
        // Padding is set after the background, because applying a background drawable can replace
        // a view's padding.
        tvNegative.setPadding(padding, padding, padding, padding);
        getThemePlugin().applyBackgroundDrawable(tvPositive, R.drawable.selector_dialog_common_btn_right);
        tvPositive.setPadding(padding, padding, padding, padding);
        getThemePlugin().applyTextColor(tvPositive, R.color.main_text_color);
        getThemePlugin().applyTextColor(tvNegative, R.color.main_text_color);
        // Title and description are optional: each is recoloured only if it was bound.
        if (tvTitle != null) {
            getThemePlugin().applyTextColor(tvTitle, R.color.main_text_color);
        }
        if (tvDesc != null) {
            getThemePlugin().applyTextColor(tvDesc, R.color.main_text_color);
        }
    }

}
