package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.ui.CountDownButton;

/**
 * Shows the seconds left on the button while a new code cannot be asked for yet. The button
 * enables itself and changes its own text when the countdown ends.
 */
class FindPasswordCountDownDelegate extends CountDownButton.CountDownDelegate {
    final FindPasswordActivity activity;

    FindPasswordCountDownDelegate(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownonFinished() {
    }

    @Override
    public void onCountDown(int seconds) {
        activity.countDownButton.setText(seconds + "秒后重新获取");
    }
}
