/*
 * Page that shows one key point's detail in a KeypointDetailWebView built in code and reused if
 * views are created again. newInstance stores the array index in the arguments and binds the given
 * delegate, which answers queries about key points, header titles, header images and the count.
 * After the activity is created, the index is resolved, the web view delegate is attached and the
 * local detail page is loaded. A "change.font.size" broadcast reloads that page.
 */
package com.lannelix.kaozhengbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.lannelix.kaozhengbao.ui.KeypointDetailWebView;

public class KeypointDetailFragment extends FCFragment {

    private KeypointDetailWebView webView;
    int arrayIndex;
    public KeypointDetailFragmentDelegate delegate;

    private KeypointDetailWebView.KeypointDetailWebViewDelegate webViewDelegate = new KeypointDetailDelegate(this);

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the existing web view when the fragment's view is recreated, so its loaded state
        // carries over until onDestroy clears it.
        if (webView == null) {
            webView = new KeypointDetailWebView(getActivity());
        }
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same rule as FCQuestionFragment: the argument is consulted only while the index is still
        // 0.
        if (arrayIndex == 0) {
            if (getArguments() != null && getArguments().containsKey("arrayIndex")) {
                arrayIndex = getArguments().getInt("arrayIndex");
            }
        }
        // The delegate is attached before the page is set, so it is already in place when
        // setWebJsLogic starts loading.
        this.webViewDelegate.delegate(webView);
        webView.setWebJsLogic("file:///android_asset/keypointDetail.html");
    }

    public static KeypointDetailFragment newInstance(int arrayIndex, KeypointDetailFragmentDelegate delegate) {
        KeypointDetailFragment fragment = new KeypointDetailFragment();
        Bundle args = new Bundle();
        args.putInt("arrayIndex", arrayIndex);
        fragment.setArguments(args);
        delegate.delegate(fragment);
        return fragment;
    }

    public void setDelegate(KeypointDetailFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public abstract static class KeypointDetailFragmentDelegate {

        public abstract KeyPointListItem getUserKeyPoint(int arrayIndex);

        public abstract String getHeaderTitle(int groupPosition);

        public abstract String getHeaderImagePath(int arrayIndex);

        public abstract int getCount();

        public void delegate(KeypointDetailFragment fragment) {
            fragment.setDelegate(this);
        }

    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("change.font.size", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Reloading makes the page render again after a font size change.
        if (intent.getAction().equals("change.font.size")) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Here super.onDestroy runs before the web view is released, the reverse of the order in
        // CollectQuestionFragment.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
