/*
 * Writes each change of the chapter-mode checkbox to the preference store from DataSource, so the
 * stored value always follows the latest checked state.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.widget.CompoundButton;

import com.lannelix.kaozhengbao.datasource.DataSource;

class ChapterModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QuestionModeActivity activity;
    ChapterModeCheckListener(QuestionModeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DataSource.getInstance().getPrefStore()
                .saveChapterMode(isChecked);
    }
}
