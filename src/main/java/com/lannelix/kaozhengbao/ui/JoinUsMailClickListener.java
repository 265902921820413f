/*
 * Click handler that reads the text in the view's mailToView at click time and passes it to
 * ActivityUtils.mailTo with two empty string arguments, so later edits to the field are picked up.
 */
package com.lannelix.kaozhengbao.ui;

import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class JoinUsMailClickListener implements View.OnClickListener {

    final JoinUsView joinUsView;
    
    JoinUsMailClickListener(JoinUsView joinUsView) {
        this.joinUsView = joinUsView;
    }
    
    @Override
    public void onClick(View v) {
        ActivityUtils.mailTo(joinUsView.getContext(), joinUsView.mailToView.getText().toString(), "", "");
    }

}
