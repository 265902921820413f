/*
 * Shows a download prompt with a title, a text and a formatted file size. The positive button
 * broadcasts a click intent and swaps the button row for a progress bar. The caller then pushes
 * progress through updateProgress.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.android.common.util.FileSizeUtil;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.fragment.base.BaseCommonDialogFragment;

public class DownloadDialogFragment extends BaseCommonDialogFragment {
    /**
     * Tagged with the layout's progress bar id; it stays hidden until the download starts.
     */
    @ViewId(R.id.progressbar)
    private ProgressBar progressBar;

    @ViewId(R.id.layout_button)
    private LinearLayout buttonLayout;

    @Override
    public int getComponentHash() {
        return hashCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_download_dialog;
    }

    /**
     * fileSize is stored as an int and is turned into readable text by FileSizeUtil.formatFileSize
     * in initView.
     */
    public static Bundle newBundle(String title, int fileSize) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("fileSize", fileSize);
        return bundle;
    }

    @Override
    protected void initView(Dialog dialog) {
        ((TextView) dialog.findViewById(R.id.text_title)).setText(getArguments().getString("title"));
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(getArguments().getString("content"));
        ((TextView) dialog.findViewById(R.id.tvfilesize)).setText(FileSizeUtil.formatFileSize(getArguments().getInt("fileSize")));
    }

    @Override
    protected void onPositiveButtonClick() {
        // The broadcast carries this instance's hash and class, so a receiver can tell which
        // dialog was confirmed.
        mContextDelegate.sendLocalBroadcast(new DialogButtonClickIntent(
                getComponentHash(), getClass()));
        // With the buttons gone, they cannot be pressed a second time once the download has begun.
        buttonLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the bar visible as well, so a progress update shows even if it arrives before the
     * positive click; the value is read against the bar's own maximum.
     */
    public void updateProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

}
