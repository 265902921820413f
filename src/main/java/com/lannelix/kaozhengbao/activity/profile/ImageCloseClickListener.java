package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

/**
 * A tap on the image closes the viewer.
 */
class ImageCloseClickListener implements View.OnClickListener {
    final ImageActivity activity;

    ImageCloseClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
