package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.ui.CountDownButton;

/**
 * Shows the seconds left on the code screen's button; the button enables itself and changes its
 * own text when the countdown ends.
 */
class GetCodeCountDownDelegate extends CountDownButton.CountDownDelegate {
    final CountDownButton button;

    GetCodeCountDownDelegate(CountDownButton button) {
        this.button = button;
    }

    @Override
    public void onCountDownonFinished() {
    }

    @Override
    public void onCountDown(int seconds) {
        button.setText(seconds + "秒后重新获取");
    }
}
