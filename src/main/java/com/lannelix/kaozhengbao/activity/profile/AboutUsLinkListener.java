/*
 * Click handler for the about screen that opens a fixed web page by passing the host activity and
 * that address to ActivityUtils.toIntnet.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class AboutUsLinkListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsLinkListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.toIntnet(activity.getActivity(),
                "http://exam-helper.example");
    }

}
