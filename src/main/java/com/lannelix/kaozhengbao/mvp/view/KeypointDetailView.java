/*
 * View contract for showing one KeyPoint, plus separate loading and failure states.
 */
package com.lannelix.kaozhengbao.mvp.view;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

public interface KeypointDetailView {
    void showKeypointView(KeyPoint keyPoint);
    void onFail();
    void onLoading();
}
