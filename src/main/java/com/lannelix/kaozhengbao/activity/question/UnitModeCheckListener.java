/*
 * Writes each change of the unit-mode checkbox to the preference store from DataSource, so the
 * stored value always follows the latest checked state.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.widget.CompoundButton;

import com.lannelix.kaozhengbao.datasource.DataSource;

class UnitModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QuestionModeActivity activity;

    UnitModeCheckListener(QuestionModeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DataSource.getInstance().getPrefStore().saveUnitMode(isChecked);
    }
}
