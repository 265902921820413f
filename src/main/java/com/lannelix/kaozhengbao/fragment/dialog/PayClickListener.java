/*
 * Sends a click on any view it is attached to to PayDialogFragment.onPositiveButtonClick; the
 * clicked view is ignored.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.view.View;

class PayClickListener
    implements android.view.View.OnClickListener
{

    final PayDialogFragment fragment;

    PayClickListener(PayDialogFragment paydialogfragment)
    {
        this.fragment = paydialogfragment;
    }

    public void onClick(View view)
    {
        fragment.onPositiveButtonClick();
    }
}
