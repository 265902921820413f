/*
 * Forwards a click on a BaseCommonDialogFragment's positive button to its onPositiveButtonClick,
 * so subclasses change behaviour by overriding that hook.
 */
package com.lannelix.kaozhengbao.fragment.base;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final BaseCommonDialogFragment fragment;

    PositiveClickListener(BaseCommonDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPositiveButtonClick();
    }
}
