package com.lannelix.kaozhengbao.fragment.dialog;

import android.view.View;

/**
 * Forwards the click to the pay fragment's positive handler.
 */
class PayPositiveClickListener
    implements android.view.View.OnClickListener
{

    final PayDialogFragment fragment;

    PayPositiveClickListener(PayDialogFragment paydialogfragment)
    {
        this.fragment = paydialogfragment;
    }

    public void onClick(View view)
    {
        fragment.onPositiveButtonClick();
    }
}
