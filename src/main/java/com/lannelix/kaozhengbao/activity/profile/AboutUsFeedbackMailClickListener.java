/*
 * On click, starts a mail to the address shown in the About screen's tvMailContent.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class AboutUsFeedbackMailClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsFeedbackMailClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes a mail to the address that tvMailContent shows.
     */
    @Override
    public void onClick(View v) {
        // Subject and body are empty; the address is read at click time.
        ActivityUtils.mailTo(activity.getActivity(), activity.tvMailContent.getText().toString(), "", "");
    }
}
