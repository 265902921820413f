/*
 * Forwards every checked-state change of the button to ReadSettingDialogFragment.changeTheme; the
 * new state is not passed on, so checking and unchecking do the same.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.widget.CompoundButton;

class ModeSwitchListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReadSettingDialogFragment fragment;

    ModeSwitchListener(ReadSettingDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        fragment.changeTheme();
    }
}
