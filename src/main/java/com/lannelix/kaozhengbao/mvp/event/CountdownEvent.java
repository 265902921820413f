/*
 * Plain payload classes for the exam countdown, kept as static nested classes so that each one is
 * matched by its own type. They only store and return values: the show and changed events carry a
 * day count and an exam time, the changed and reset events carry a subject id, and the query
 * result carries only an exam time.
 */
package com.lannelix.kaozhengbao.mvp.event;

/**
 * 倒计时Event
 */
public class CountdownEvent {
    /**
     * Carries a day count with its exam time but no subject id, unlike OnCountdownChangedEvent.
     */
    public static class OnShowCountdownEvent {
        private int day;
        private long examTime;

        public long getExamTime() {
            return examTime;
        }

        public void setExamTime(long examTime) {
            this.examTime = examTime;
        }

        public OnShowCountdownEvent(int day, long examTime) {
            this.day = day;
            this.examTime = examTime;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }

    public static class OnCountdownChangedEvent {
        private int day;
        private int subjectId;
        private long examTime;

        public long getExamTime() {
            return examTime;
        }

        public void setExamTime(long examTime) {
            this.examTime = examTime;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        /**
         * The third argument is stored as examTime.
         */
        public OnCountdownChangedEvent(int day, int subjectId, long time) {
            this.day = day;
            this.subjectId = subjectId;
            this.examTime = time;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }

    /**
     * Carries only a subject id, with no day or time value.
     */
    public static class OnResetCountDownTimeEvent {
        private int subjectId;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public OnResetCountDownTimeEvent(int subjectId) {
            this.subjectId = subjectId;
        }
    }

    /**
     * Carries only the exam time and no subject id, so a receiver must already know which subject
     * was queried.
     */
    public static class OnExamTimeQueryedEvent {

        private long examTime;


        public long getExamTime() {
            return examTime;
        }

        public void setExamTime(long examTime) {
            this.examTime = examTime;
        }

        public OnExamTimeQueryedEvent(long time) {

            this.examTime = time;
        }
    }

}
