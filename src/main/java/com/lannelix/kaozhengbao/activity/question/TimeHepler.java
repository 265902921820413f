/*
 * Counts the seconds spent on questions by posting a tick runnable to a Handler and reports each
 * tick to a QuestionTimeDelegate. TimerState holds the shown seconds and the pause time; the code
 * locks on it when changing them, and it can be saved to and restored from JSON. TimerRunner's
 * running flag turns a repeated start or resume into a no-op, and pause does nothing while
 * stopped. When maxTime is above zero, onTicked stops the timer and calls onFinish once the limit
 * is reached. A delegate must be set before the first tick.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Handler;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.Exercise;

public class TimeHepler {
    @SuppressWarnings("unused")
    private static class TimerState{
        private int showTime;
        private long pausedAt;
    }
    /**
     * Kept final because this object is also the lock for every change to the timer.
     */
    private final TimerState timerState = new TimerState();
    private TimerRunner timerRunner=new TimerRunner();
    QuestionTimeDelegate delegate;
    /**
     * Time limit in seconds; 0 means none.
     */
    private int maxTime;

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Seconds already spent, shown from the start.
     */
    public void setCostedTime(int costedTime) {
        synchronized (timerState) {
            timerState.showTime = costedTime;
        }
    }

    public void startTimer() {
        // Passes 0, so the count continues from any time already set by setCostedTime.
        timerRunner.start(0);
    }

    /**
     * Tells the delegate the time spent after a tick. At the limit the timer stops, the delegate
     * finishes and false is returned, so no further tick is posted.
     */
    boolean onTicked() {
        int showTime = getCurrentShowTime();
        delegate.onTick(showTime);
        // For example, with maxTime 60 and showTime 60, the timer stops, onFinish runs and false
        // is returned.
        if (maxTime > 0 && showTime >= maxTime) {
            stopTimer();
            delegate.onFinish();
            return false;
        }
        return true;
    }

    public void setDelegate(final QuestionTimeDelegate delegate) {
        this.delegate = delegate;
    }

    public void startTimer(final Exercise exercise, boolean update) {
        if (exercise != null) {
            // Adds the exercise's stored cost time to the count; a null exercise does nothing.
            timerRunner.start(exercise.getCostTime());
        }
    }

    public void pauseTimer() {
        timerRunner.pause();
    }

    public void resumeTimer() {
        timerRunner.resume();
    }

    public void stopTimer() {
        timerRunner.stop();
    }

    public int getCurrentShowTime() {
        // Read without the lock.
        return timerState.showTime;
    }

    public void restoreFrom(final String timeString) {
        final TimerState state = JsonMapper.readValue(timeString, TimerState.class);
        // Copies the fields into the existing state, so the lock object stays the same.
        this.timerState.showTime = state.showTime;
        this.timerState.pausedAt = state.pausedAt;
    }

    public String saveTo() {
        return JsonMapper.writeValue(timerState);
    }

    public static abstract class QuestionTimeDelegate {
        /**
         * Registers this delegate with the helper it is given.
         */
        public void delegate(TimeHepler timeHepler) {
            timeHepler.setDelegate(this);
        }
        public abstract void renderTime(int showTime);

        /**
         * Called on every tick with the seconds spent.
         */
        public void onTick(long costedTime) {
        }

        /**
         * Called once when the spent time reaches the limit.
         */
        public void onFinish() {
        }
    }
    class TimerRunner{
        private boolean running;
        final TimeHepler timeHepler = TimeHepler.this;

        private TimerRunner() {
        }

        /**
         * Adds the seconds and returns the value from before the add. For example, 30 plus 5
         * returns 30 and leaves 35.
         */
        public int addElapsedTime(final int currentCostTime) {
            synchronized (TimeHepler.this.timerState) {
                final int oldShowTime = TimeHepler.this.timerState.showTime;
                TimeHepler.this.timerState.showTime += currentCostTime;
                return oldShowTime;
            }
        }

        /**
         * The same runnable is posted and removed, so removeCallbacks can cancel any pending tick.
         */
        Runnable tickRunnable=new TimeRenderRunnable(this);
        /**
         * A Handler built without a Looper is bound to the thread that creates the helper.
         */
        Handler handler=new Handler();


        public void pause() {
            synchronized (TimeHepler.this.timerState) {
                if (running) {
                    FCLog.d(this, "pauseTimer");
                    // Records when the pause began; resume sets it back to 0.
                    TimeHepler.this.timerState.pausedAt = System.currentTimeMillis();
                    handler.removeCallbacks(tickRunnable);
                    running=false;
                }
            }
        }

        public void resume() {
            synchronized (TimeHepler.this.timerState) {
                if (!running) {
                    FCLog.d(this, "resumeTimer");
                    // The first tick after a resume is posted straight away rather than after a
                    // delay.
                    handler.post(tickRunnable);
                    TimeHepler.this.timerState.pausedAt=0;
                    running=true;
                }
            }
        }

        public void start(int initValue)
        {
            synchronized (TimeHepler.this.timerState)
            {
                if(!running)
                {
                    FCLog.d(this, "startTimer");
                    running=true;
                    // Adds to the current count, so setCostedTime(20) followed by a start with 10
                    // gives 30; nothing is added while the timer is already running.
                    TimeHepler.this.timerState.showTime+=initValue;
                    handler.post(tickRunnable);
                }
            }
        }

        public void stop()
        {
            synchronized (TimeHepler.this.timerState)
            {
                FCLog.d(this, "stopTimer");
                // Unlike pause, stop does not check running, so calling it twice does no harm.
                handler.removeCallbacks(tickRunnable);
                running=false;
            }
        }
    }

}
