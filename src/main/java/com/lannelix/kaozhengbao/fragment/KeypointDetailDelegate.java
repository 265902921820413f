/*
 * Feeds a KeypointDetailWebView for one page: the user keypoint, header title and header image
 * path are each answered by the fragment's delegate at the fragment's arrayIndex.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.lannelix.kaozhengbao.ui.KeypointDetailWebView;

class KeypointDetailDelegate extends KeypointDetailWebView.KeypointDetailWebViewDelegate {
    final KeypointDetailFragment fragment;

    KeypointDetailDelegate(KeypointDetailFragment keypointDetailFragment) {
        fragment = keypointDetailFragment;
    }

    @Override
    public KeyPointListItem getUserKeyPoint() {
        return fragment.delegate.getUserKeyPoint(fragment.arrayIndex);
    }

    @Override
    public String getHeaderTitle() {
        return fragment.delegate.getHeaderTitle(fragment.arrayIndex);
    }

    @Override
    public String getHeaderImagePath() {
        return fragment.delegate.getHeaderImagePath(fragment.arrayIndex);
    }

}
