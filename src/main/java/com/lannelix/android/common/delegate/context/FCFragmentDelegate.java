/*
 * Adapts an FCFragment to FCContextDelegate and forwards starting activities for results and
 * loader access to the fragment.
 */
package com.lannelix.android.common.delegate.context;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.fragment.FCFragment;

public class FCFragmentDelegate extends FCContextDelegate
{

    private FCFragment fragment;

    public FCFragmentDelegate(FCFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected IDelegatable getDelegatingComponent()
    {
        return fragment;
    }

    @Override
    protected void startActivityForResult(Intent in, int requestCode)
    {
        fragment.startActivityForResult(in, requestCode);
    }

    @Override
    public FCActivity getActivity()
    {
        // The cast requires the fragment to be hosted by an FCActivity, and any other host raises
        // ClassCastException.
        return (FCActivity) fragment.getActivity();
    }

    @Override
    public LoaderManager getLoaderManager()
    {
        return fragment.getLoaderManager();
    }

    @Override
    public boolean isActivityDestroyed()
    {
        // A missing activity or a missing context delegate both count as destroyed, and
        // getActivity is called up to three times.
        return getActivity() == null || getActivity().getContextDelegate() == null
                || getActivity().getContextDelegate().isActivityDestroyed();

    }

}
