/*
 * Writes each change of the brush-mode checkbox to the preference store from DataSource, so the
 * stored value is always the latest checked state.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.widget.CompoundButton;

import com.lannelix.kaozhengbao.datasource.DataSource;

class BrushModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QuestionModeActivity activity;
    BrushModeCheckListener(QuestionModeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DataSource.getInstance().getPrefStore()
                .saveBrushMode(isChecked);
    }
}
