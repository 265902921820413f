package com.lannelix.kaozhengbao.fragment.dialog;

import android.widget.CompoundButton;

/**
 * Passes the checkbox state straight to setBrightness.
 */
class BrightnessCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReadSettingDialogFragment fragment;

    BrightnessCheckListener(ReadSettingDialogFragment readsettingdialogfragment)
    {
        this.fragment = readsettingdialogfragment;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        fragment.setBrightness(flag);
    }
}
