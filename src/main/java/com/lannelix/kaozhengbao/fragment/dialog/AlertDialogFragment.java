/*
 * Alert dialog type for this package that adds nothing to FCAlertDialogFragment.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.android.common.fragment.dialog.FCAlertDialogFragment;

public class AlertDialogFragment extends FCAlertDialogFragment {

    public AlertDialogFragment() {
        super();
    }


}
