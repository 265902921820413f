/*
 * Button that disables itself for a timed countdown and reports the seconds left to a delegate.
 * countDown() cancels any running TickTimer and starts a new one lasting countDownSeconds, which
 * comes from the countDownSeconds XML attribute and defaults to 60. Each one-second tick passes
 * the whole seconds remaining to the delegate. On finish the button is re-enabled, relabelled and
 * the delegate is told. Detaching from the window cancels the timer and re-enables the button
 * without calling the delegate. A delegate must be set before countDown runs, because both timer
 * callbacks call it directly.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lannelix.kaozhengbao.R;

public class CountDownButton extends Button implements View.OnClickListener {
    private CountDownDelegate delegate;
    private int countDownSeconds;
    private TickTimer timer;

    class TickTimer extends CountDownTimer {

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setEnabled(true);
            setText("\u91cd\u65b0\u83b7\u53d6");
            delegate.onCountDownonFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 990 ms left is reported as 59.
            delegate.onCountDown((int) (millisUntilFinished / 1000));
        }

    }

    public CountDownButton(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CountDownButton, 0, 0);
        countDownSeconds = array.getInt(R.styleable.CountDownButton_countDownSeconds, 60);
        array.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }

    public void countDown() {
        setEnabled(false);
        // Cancelling first means a repeated call restarts from the full count instead of leaving
        // two timers ticking.
        if (timer != null) {
            timer.cancel();
        }
        // With the default of 60 this is 60 000 ms, ticked every 1 000 ms; the multiplication is
        // done in int before widening to long.
        timer = new TickTimer(countDownSeconds * 1000, 1000);
        timer.start();
    }

    public void setDelegate(CountDownDelegate delegate) {
        this.delegate = delegate;
    }

    public static abstract class CountDownDelegate {
        public void delegate(CountDownButton button) {
            button.setDelegate(this);
        }

        public abstract void onCountDownonFinished();
        public abstract void onCountDown(int seconds);
    }
}
