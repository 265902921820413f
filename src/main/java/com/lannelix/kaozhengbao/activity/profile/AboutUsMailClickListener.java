/*
 * On click, starts a mail to the address shown in the About screen's tvMailFeedback.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class AboutUsMailClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsMailClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes a mail to the address that tvMailFeedback shows.
     */
    @Override
    public void onClick(View v) {
        // Subject and body are empty; the address is read at click time.
        ActivityUtils.mailTo(activity.getActivity(), activity.tvMailFeedback.getText().toString(), "", "");
    }
}
