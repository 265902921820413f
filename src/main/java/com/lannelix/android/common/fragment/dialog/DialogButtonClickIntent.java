/*
 * Dialog intent with action "DIALOG_BUTTON_CLICKED", addressed by a component hash and the dialog
 * class. The Fragment and FCActivity constructors use that object's hashCode as the hash, and the
 * Intent constructor wraps a received intent.
 */
package com.lannelix.android.common.fragment.dialog;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.broadcast.intent.BaseDialogIntent;

public class DialogButtonClickIntent extends BaseDialogIntent {

    public <T extends FCDialogFragment> DialogButtonClickIntent(int componentHash, Class<T> cls) {
        super("DIALOG_BUTTON_CLICKED", componentHash, cls);
    }
    
    public DialogButtonClickIntent(Intent i){
        super(i);
    }
    
    public <T extends FCDialogFragment> DialogButtonClickIntent(Fragment fragment, Class<T> cls) {
        this(fragment.hashCode(), cls);
    }
    
    public <T extends FCDialogFragment> DialogButtonClickIntent(FCActivity activity, Class<T> cls) {
        this(activity.hashCode(), cls);
    }
}
