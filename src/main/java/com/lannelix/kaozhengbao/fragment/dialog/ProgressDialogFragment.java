/*
 * Progress dialog from the common library, given a plain FCDialogFragmentDelegate and with theming
 * disabled because isThemeEnable returns false.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.android.common.delegate.context.FCDialogFragmentDelegate;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;

public class ProgressDialogFragment extends FCProgressDialogFragment {

    @Override
    protected FCDialogFragmentDelegate onCreateDelegate() {
        return new FCDialogFragmentDelegate(this);
    }

    @Override
    public boolean isThemeEnable() {
        return false;
    }

}
