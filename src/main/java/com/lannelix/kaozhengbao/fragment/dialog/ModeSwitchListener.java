package com.lannelix.kaozhengbao.fragment.dialog;

import android.widget.CompoundButton;

/**
 * The checked state is not passed on. Each change calls changeTheme once.
 */
class ModeSwitchListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReadSettingDialogFragment fragment;

    ModeSwitchListener(ReadSettingDialogFragment readsettingdialogfragment)
    {
        this.fragment = readsettingdialogfragment;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        fragment.changeTheme();
    }
}
