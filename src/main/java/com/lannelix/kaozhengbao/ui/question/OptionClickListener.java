/*
 * Turns a click on an option row into a toggle of its left icon, then reports the icon's resulting
 * checked state to the item's check-state listener.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.view.View;

class OptionClickListener implements View.OnClickListener {

    final OptionItem item;

    OptionClickListener(OptionItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.leftIcon.toggle();
        item.listener.onCheckStateChange(item.leftIcon.isChecked());
    }
}
