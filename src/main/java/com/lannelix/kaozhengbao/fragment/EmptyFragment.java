/*
 * Base for empty-state pages. The root view is an EmptyView built in code, and once views are
 * inflated the subclass's tip, content text and image resource are passed to showEmptyView.
 * Subclasses supply only those three values.
 */
package com.lannelix.kaozhengbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.android.common.ui.EmptyView;
import com.lannelix.kaozhengbao.R;

public abstract class EmptyFragment extends FCFragment {

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EmptyView view = new EmptyView(getActivity());
        // The view is built in code rather than inflated, so its empty_view id has to be set here.
        view.setId(R.id.empty_view);
        return view;
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        showEmptyView(getTips(), getContent(), getImgEmptyRes());
    }

    protected abstract String getTips();

    protected abstract String getContent();

    protected abstract int getImgEmptyRes();

}
