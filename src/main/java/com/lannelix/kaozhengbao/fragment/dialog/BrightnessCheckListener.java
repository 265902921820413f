/*
 * Forwards each change of a compound button's checked state to
 * ReadSettingDialogFragment.setBrightness, passing the new checked value as is.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.widget.CompoundButton;

class BrightnessCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReadSettingDialogFragment fragment;

    BrightnessCheckListener(ReadSettingDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        fragment.setBrightness(isChecked);
    }
}
