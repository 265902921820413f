/*
 * Two-button dialog whose title and description come from the arguments made by newBundle. A blank
 * description hides its whole container. A positive click dismisses the dialog and then broadcasts
 * a DialogButtonClickIntent carrying this fragment's component hash and class. The positive label
 * is recoloured green.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.fragment.base.BaseCommonDialogFragment;
import com.lannelix.kaozhengbao.util.StringUtils;

public class CommonDialogFragment extends BaseCommonDialogFragment {

    public static Bundle newBundle(String title, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_dialog;
    }

    @Override
    protected void initView(Dialog dialog) {
        TextView textViewTitle = (TextView)dialog.findViewById(R.id.text_title);
        textViewTitle.setText(getArguments().getString("title"));
        // The arguments must exist: getArguments is used without a null check.
        if (StringUtils.isBlank(getArguments().getString("desc"))) {
            dialog.findViewById(R.id.container_desc).setVisibility(View.GONE);
        } else {
            TextView textViewDesc = (TextView)dialog.findViewById(R.id.text_description);
            textViewDesc.setText(getArguments().getString("desc"));
        }
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        mContextDelegate.sendLocalBroadcast(new DialogButtonClickIntent(getComponentHash(), this.getClass()));
    }

    @Override
    public void applyTheme() {
        // super.applyTheme runs first, so this green replaces the main text colour the base
        // applied to the positive button.
        super.applyTheme();
        getThemePlugin().applyTextColor(tvPositive, R.color.main_green);
    }

}
