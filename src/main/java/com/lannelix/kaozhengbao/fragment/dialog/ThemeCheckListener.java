package com.lannelix.kaozhengbao.fragment.dialog;

import android.widget.CompoundButton;

/**
 * The checked state is not passed on. Each change calls changeTheme once.
 */
class ThemeCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReadSettingDialogFragment fragment;

    ThemeCheckListener(ReadSettingDialogFragment readsettingdialogfragment)
    {
        this.fragment = readsettingdialogfragment;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        fragment.changeTheme();
    }
}
