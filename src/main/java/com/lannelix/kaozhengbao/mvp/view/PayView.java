/*
 * View contract for showing a payment outcome by pay type and finish flag, with progress show and
 * dismiss.
 */
package com.lannelix.kaozhengbao.mvp.view;

public interface PayView {
    void showPayView(int payType, boolean isFinish);

    void dismissProgress();

    void showProgress();
}
