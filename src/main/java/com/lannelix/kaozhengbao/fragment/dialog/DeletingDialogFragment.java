/*
 * Builds a delete-confirmation dialog from arguments holding a title, a mode and a subject id.
 * initView shows the title and shows or hides the confirm area depending on the mode. On a
 * positive click it sends a local broadcast that carries the subject id and this dialog's
 * component hash.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.fragment.base.BaseCommonDialogFragment;

public class DeletingDialogFragment extends BaseCommonDialogFragment {
    /**
     * With this mode value initView hides the confirm layout; any other value, HASCONTENTMODE
     * included, shows it.
     */
    public static final int NOCONTENTMODE = 0;
    public static final int HASCONTENTMODE = 1;

    @Override
    public int getComponentHash() {
        // The identity hash of this instance, stamped onto the click broadcast so the intent names
        // its sender.
        return DeletingDialogFragment.this.hashCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_deleting_subject_dialog;
    }

    /**
     * The keys written here must match those read back in initView and onPositiveButtonClick.
     */
    public static Bundle newBundle(String title, int subjectId, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("mode", mode);
        bundle.putInt("subjectId", subjectId);
        return bundle;
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        // Only the subject id is forwarded; title and mode stay in this fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", getArguments().getInt("subjectId"));
        DialogButtonClickIntent intent = new DialogButtonClickIntent(getComponentHash(), getClass());
        intent.putArguments(bundle);
        mContextDelegate.sendLocalBroadcast(intent);
    }

    @Override
    protected void initView(Dialog dialog) {
        ((TextView) dialog.findViewById(R.id.text_description))
        .setText(getArguments().getString("title"));
        // For example, mode 0 gives View.GONE, while mode 1 or any other non-zero value gives
        // View.VISIBLE.
        if(getArguments().getInt("mode") == NOCONTENTMODE) {
        	 ((LinearLayout) dialog.findViewById(R.id.layout_confirm))
             .setVisibility(View.GONE);
        } else {
            ((LinearLayout) dialog.findViewById(R.id.layout_confirm))
            .setVisibility(View.VISIBLE);
        }
       
        // tvPositive and tvDesc are inherited from the base class and are recoloured here after
        // the layout is set up.
        tvPositive.setTextColor(getResources().getColor(R.color.main_green));
        tvDesc.setTextColor(getResources().getColor(R.color.main_green));
       
    }
}
