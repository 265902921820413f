/*
 * Keeps a per-question elapsed-seconds count and a pause timestamp in a small state object that
 * saveTo and restoreFrom turn to and from JSON. The public timer methods hand off to an inner
 * ticker, which schedules a tick task on an Android Handler and reports the time to a delegate
 * when restarting paused. lastRecordTime is the reference point that getTimeNotRecord measures
 * from and that resume and start shift. A delegate must be set before start meets a saved pause,
 * because that path calls it.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Handler;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.UnitUtils;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.ui.bar.QuestionBar;

public class QuestionTimeHelper
{
    /**
     * Also serves as the lock for the ticker's synchronized blocks.
     */
    private final TimeState timeState = new TimeState();
    private TimeTicker ticker = new TimeTicker();
    private QuestionBar questionBar;
    private long lastRecordTime;
    QuestionTimeDelegate delegate;

    public QuestionTimeHelper(QuestionBar questionBar)
    {
        this.questionBar = questionBar;
    }

    public void addTime(long elapsedMillis)
    {
        ticker.addElapsedMillis(elapsedMillis);
    }

    /**
     * Returns whole seconds since lastRecordTime. When paused it measures up to the pause moment
     * and moves pausedAt to now; otherwise it measures up to now and moves lastRecordTime to now,
     * so the same span is not returned twice.
     */
    public int getTimeNotRecord()
    {
        if (lastRecordTime == 0)
        {
        }

        long curTime = System.currentTimeMillis();
        int second;

        if (timeState.pausedAt != 0)
        {
            second = UnitUtils.getSeconds(timeState.pausedAt - lastRecordTime);
            timeState.pausedAt = curTime;
        }
        else
        {
            second = UnitUtils.getSeconds(curTime - lastRecordTime);
            lastRecordTime = curTime;

        }

        return second;
    }

    public void pauseTimer()
    {
        ticker.markPaused();
    }

    public void restoreFrom(String timerState)
    {
        TimeState state = JsonMapper.readValue(timerState, TimeState.class);
        timeState.elapsedSeconds = state.elapsedSeconds;
        timeState.pausedAt = state.pausedAt;
    }

    public void setDelegate(QuestionTimeDelegate delegate)
    {
        this.delegate = delegate;
    }

    public void resumeTimer()
    {
        ticker.resume();
    }

    public String saveTo()
    {
        return JsonMapper.writeValue(timeState);
    }

    /**
     * Without force, nothing starts while lastRecordTime is still 0; a null exercise is ignored.
     */
    public void startTimer(Exercise execise, boolean force)
    {
        if ((lastRecordTime == 0) && !force) {
            return;
        }

        if (execise == null) {
            return;
        }
        ticker.start(execise.getCostTime());
    }

    public void stopTimer()
    {
        ticker.stop();
    }

    class TimeTicker
    {
        private long pendingTime;
        private boolean running;
        final QuestionTimeHelper helper = QuestionTimeHelper.this;

        private TimeTicker()
        {
        }

        /**
         * Whole seconds are added at once (2500 ms adds 2). The raw millis become lastRecordTime,
         * making it nonzero so a later unforced startTimer proceeds.
         */
        public void addElapsedMillis(long elapsedMillis)
        {
            synchronized (timeState)
            {
                if (!running)
                {
                    pendingTime = elapsedMillis;
                }

                int timeSecond = (int) (elapsedMillis / 1000);
                addSeconds(timeSecond);
                lastRecordTime = elapsedMillis;
            }
        }

        /**
         * Returns the count from before the addition.
         */
        public int addSeconds(int appendedSeconds)
        {
            synchronized (timeState)
            {
                int oldSecond = timeState.elapsedSeconds;
                timeState.elapsedSeconds += appendedSeconds;
                return oldSecond;
            }
        }

        Handler handler = new Handler();
        Runnable tickTask = new TimeTickRunnable(this);

        public void markPaused()
        {
            timeState.pausedAt = System.currentTimeMillis();
            handler.removeCallbacks(tickTask);
        }

        /**
         * Shifts lastRecordTime forward by the paused span so it is not counted: paused for 5000
         * ms moves it 5000 ms later.
         */
        public void resume()
        {
            if (timeState.pausedAt != 0)
            {
                lastRecordTime += System.currentTimeMillis() - timeState.pausedAt;
            }
            handler.post(tickTask);
            timeState.pausedAt = 0;
        }

        /**
         * On the first start after a restored pause, it renders the saved count minus one and
         * stays paused. Otherwise pending millis are folded in: pendingTime 3000 with
         * currentSecond 10 gives 13 seconds and lastRecordTime three seconds in the past.
         */
        public void start(int currentSecond)
        {
            synchronized (timeState)
            {
                if (!running)
                {
                    running = true;
                    if (timeState.pausedAt != 0)
                    {
                        delegate.renderTime(timeState.elapsedSeconds - 1);
                        lastRecordTime = System.currentTimeMillis();
                        markPaused();
                        return;
                    }
                }

                timeState.elapsedSeconds = (int) (pendingTime / 1000) + currentSecond;
                lastRecordTime = System.currentTimeMillis() - pendingTime;
                pendingTime = 0;
                handler.post(tickTask);
            }
        }

        public void stop()
        {
            handler.removeCallbacks(tickTask);
            running = false;
        }
    }

    /**
     * The JSON form saved by saveTo; pausedAt 0 means not paused.
     */
    private static class TimeState
    {
        private int elapsedSeconds;
        private long pausedAt;
    }

    public static abstract class QuestionTimeDelegate
    {
        /**
         * Registers this object as the helper's delegate.
         */
        public void delegate(QuestionTimeHelper helper)
        {
            helper.setDelegate(this);
        }

        public abstract void renderTime(int second);

    }
}
