/*
 * Built like DialogButtonClickIntent but with action "DIALOG_CANCELED", and sent when an alert
 * dialog's negative button is pressed. The Fragment and FCActivity constructors take that object's
 * hashCode as the component hash, and the Intent constructor wraps a received intent.
 */
package com.lannelix.android.common.fragment.dialog;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.broadcast.intent.BaseDialogIntent;

public class DialogNegativeButtonClickIntent extends BaseDialogIntent {

    public <T extends FCDialogFragment> DialogNegativeButtonClickIntent(int componentHash, Class<T> cls) {
        super("DIALOG_CANCELED", componentHash, cls);
    }

    public <T extends FCDialogFragment> DialogNegativeButtonClickIntent(Fragment fragment, Class<T> cls) {
        this(fragment.hashCode(), cls);
    }
    
    public <T extends FCDialogFragment> DialogNegativeButtonClickIntent(FCActivity activity, Class<T> cls) {
        this(activity.hashCode(), cls);
    }
    
    public DialogNegativeButtonClickIntent(Intent i){
        super(i);
    }
}
