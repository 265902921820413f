/*
 * Stands for: the app's Alipay payment client, com.lannelix.kaozhengbao.alipay.Pay (a billing
 * service, not rebuilt). Plain stand-in written from the app's callers (HomeActivity,
 * OrderResponseListener, HomePayListener): no payment is made, so every pay() answers unpaid,
 * unless a test's own call to answerResultStatus has set another answer.
 */
package com.lannelix.kaozhengbao.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lannelix.kaozhengbao.data.api.GetProductResult;

public class Pay {

    /** The result status of a payment that was not made: the user left without paying. */
    private static final String UNPAID = "6001";

    private static volatile String answeredResultStatus = UNPAID;

    /** Told the result status of each pay(), on the main thread: "9000" paid, "8000" pending. */
    public interface PayListener {
        void onCallback(String resultStatus);
    }

    private final Activity activity;
    private PayListener payListener;

    private Pay(Activity activity) {
        this.activity = activity;
    }

    public static Pay getInstace(Activity activity) {
        return new Pay(activity);
    }

    /** For tests only: the result status the next payments answer. */
    public static void answerResultStatus(String resultStatus) {
        answeredResultStatus = resultStatus;
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void pay(String orderId, GetProductResult product) {
        final String resultStatus = answeredResultStatus;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payListener != null) {
                    payListener.onCallback(resultStatus);
                }
            }
        });
    }
}
