/*
 * Adapts an FCDialogFragment to FCContextDelegate. The dialog is returned as the delegating
 * IDelegatable component, and starting activities for results, loader access and the owning
 * FCActivity are all taken from the dialog fragment.
 */
package com.lannelix.android.common.delegate.context;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;

public class FCDialogFragmentDelegate extends FCContextDelegate
{

    private FCDialogFragment dialogFragment;

    public FCDialogFragmentDelegate(FCDialogFragment dialogFragment)
    {
        this.dialogFragment = dialogFragment;
    }

    @Override
    protected IDelegatable getDelegatingComponent()
    {
        return dialogFragment;
    }

    @Override
    protected void startActivityForResult(Intent in, int requestCode)
    {
        dialogFragment.startActivityForResult(in, requestCode);
    }

    @Override
    public FCActivity getActivity()
    {
        // Uses the dialog's own getFCActivity, so no cast is needed here.
        return dialogFragment.getFCActivity();
    }

    @Override
    public LoaderManager getLoaderManager()
    {
        return dialogFragment.getLoaderManager();
    }

    @Override
    public boolean isActivityDestroyed()
    {
        // Reports destroyed when the dialog has no activity; otherwise expects its context delegate present.
        FCActivity activity = getActivity();
        if (activity == null)
        {
            return true;
        }
        // Unlike the plain fragment delegate, this does not check the context delegate for null
        // before calling it.
        return activity.getContextDelegate().isActivityDestroyed();
    }

}
