/*
 * Turns seek bar moves into screen brightness through ScreenBrightnessTool, using the context that
 * ReadSettingDialog holds.
 */
package com.lannelix.kaozhengbao.ui;

import android.app.Activity;
import android.widget.SeekBar;

import com.lannelix.android.common.util.ScreenBrightnessTool;

/**
 * Applies the dialog's seek bar as a manual screen brightness while the user drags it.
 */
class LightSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final ReadSettingDialog dialog;

    LightSeekBarChangeListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags count, so setProgress from code changes nothing.
        if (fromUser) {
            // Mode 0 is set before the level on every change. The cast means the dialog's context
            // must be an Activity.
            ScreenBrightnessTool.Builder((Activity) dialog.context).setMode(0);
            ScreenBrightnessTool.Builder((Activity) dialog.context).setBrightness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
