/*
 * Full-screen translucent loading dialog built from a shared layout. It shows getMessage as the
 * progress view's title and runs the progress image's frame animation while the view exists.
 * innerCreateDialog fetches the animation, afterViewsInflate starts it and onDestroyView stops it.
 */
package com.lannelix.android.common.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lannelix.android.common.ui.ProgressView;
import com.lannelix.kaozhengbao.R;

public abstract class FCProgressDialogFragment extends FCDialogFragment {

    /**
     * Set in innerCreateDialog; afterViewsInflate and onDestroyView assume it is non-null.
     */
    AnimationDrawable animation;

    protected int getDialogStyle() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    protected String getMessage() {
        return getString(R.string.loading);
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFCActivity(), getDialogStyle());
        LayoutInflater inflater = LayoutInflater.from(getFCActivity());
        View loadingView = inflater.inflate(R.layout.view_dialog, null);
        dialog.setContentView(loadingView);
        // Uses the fragment's cancelable flag, which stays false unless cancelable() is
        // overridden.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(false);
        ((ProgressView) (dialog.findViewById(R.id.progress_view))).setTitle(getMessage());
        // The cast requires the progress image's drawable to be an AnimationDrawable.
        animation = (AnimationDrawable) ((ProgressView) (dialog.findViewById(R.id.progress_view))).imgProgress().getDrawable();
        return dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        animation.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animation.stop();
    }

}
