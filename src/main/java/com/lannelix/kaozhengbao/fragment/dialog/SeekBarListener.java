/*
 * Ties the seek bar to screen brightness: touching it unchecks brightnessCheckBox, and user drags
 * set the brightness to the bar's progress through ScreenBrightnessTool.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.widget.SeekBar;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.ScreenBrightnessTool;

class SeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final ReadSettingDialogFragment fragment;

    SeekBarListener(ReadSettingDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
        fragment.brightnessCheckBox.setChecked(false);
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        FCLog.d(this, (new StringBuilder()).append("fromUser:").append(fromUser).toString());
        // Only user drags change brightness; setProgress calls from code also arrive here with
        // fromUser false and are skipped.
        if(fromUser)
        {
            // setMode(0) runs before setBrightness on every progress step.
            ScreenBrightnessTool.Builder(fragment.getActivity()).setMode(0);
            ScreenBrightnessTool.Builder(fragment.getActivity()).setBrightness(progress);
            FCLog.i("dev_tag", "dev_tag  lightValue: " + progress);
        }
    }
}
