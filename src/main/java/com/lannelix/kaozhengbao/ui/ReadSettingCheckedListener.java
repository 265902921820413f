/*
 * Listener that logs each checked-state change of a compound button in the read settings dialog
 * and then has the dialog apply its theme colors again.
 */
package com.lannelix.kaozhengbao.ui;

import android.widget.CompoundButton;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.portal.KeypointDetailActivity;

class ReadSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ReadSettingDialog dialog;
    
    ReadSettingCheckedListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        FCLog.d(this, "isChecked:" + isChecked);
        if(dialog.context instanceof KeypointDetailActivity) {
        }
        // This runs for both checked and unchecked states, whatever the dialog's context is.
        dialog.applyThemeColors();
    }

}
