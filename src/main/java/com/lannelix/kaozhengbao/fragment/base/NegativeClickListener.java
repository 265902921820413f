/*
 * Forwards a click on a BaseCommonDialogFragment's negative button to its onNegativeButtonClick,
 * so subclasses change behaviour by overriding that hook.
 */
package com.lannelix.kaozhengbao.fragment.base;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final BaseCommonDialogFragment fragment;

    NegativeClickListener(BaseCommonDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onNegativeButtonClick();
    }
}
