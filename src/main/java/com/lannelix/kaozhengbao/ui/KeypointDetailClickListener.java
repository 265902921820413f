/*
 * Click handler that packs the key point item view's fields into a Bundle and starts
 * KeypointDetailActivity for a result with request code 0.
 */
package com.lannelix.kaozhengbao.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.kaozhengbao.activity.portal.KeypointDetailActivity;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class KeypointDetailClickListener implements View.OnClickListener {

    final KeypointItemView keypointView;
    
    KeypointDetailClickListener(KeypointItemView keypointView) {
        this.keypointView = keypointView;
    }
    
    @Override
    public void onClick(View arg0) {
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", keypointView.position);
        bundle.putString("nodeName", keypointView.sectionTitle);
        bundle.putInt("chapterId", keypointView.studyCount);
        // The item list is turned into one JSON string by JsonMapper so it can travel as a string
        // extra.
        bundle.putString("kpList",
                JsonMapper.listToJson(keypointView.items));
        // flagState is stored minus one, so a flagState of 1 arrives as position 0.
        bundle.putInt("position", keypointView.flagState - 1);
        // The item's context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        ActivityUtils.startActivityForResult((Activity)keypointView.itemContext, 
                KeypointDetailActivity.class, bundle, 0);
    }

}
