/*
 * Reads and writes each subject's exam time in the subject countdown table, off the main thread,
 * using AsyncTask. Each public method records its listener in a field and starts a fresh task. The
 * task reads or writes the table in doInBackground and reports in onPostExecute.
 * QueryCountDownTask copies its subject id and listener when it is created. QueryExamTime and
 * SetCountDownTask instead read the shared listener fields when they finish.
 */
package com.lannelix.kaozhengbao.mvp.model;

import android.os.AsyncTask;

import com.lannelix.kaozhengbao.datasource.DbStore;

public class ISubjectCountDownModelImpl implements ISubjectCountDownModel {

    LoadCountDownListener loadListener;
    InsertOrUpdateDataListener updateListener;
    GetTimeListener timeListener;
    long examTime;
    int subjectId;

    @Override
    public void loadCountDown(int subjectId, LoadCountDownListener listener) {
        this.subjectId = subjectId;
        loadListener = listener;
        // Only a failure to start the task reaches this catch; errors inside doInBackground occur
        // on the worker thread.
        try {
            new QueryCountDownTask().execute(subjectId);

        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoadError();
        }
    }

    @Override
    public void setCountDown(int subjectId, long examTime, InsertOrUpdateDataListener updateDataListener) {
        // The int subject id is widened to Long so that it can share the varargs with the exam
        // time.
        new SetCountDownTask().execute(Long.valueOf(examTime), Long.valueOf(subjectId));
        updateListener = updateDataListener;
    }

    @Override
    public void getCountDownTime(int subjectId, GetTimeListener loadCountDownListener) {
        timeListener = loadCountDownListener;
        new QueryExamTime().execute(subjectId);
    }

    public class QueryCountDownTask extends AsyncTask<Integer, Void, Long> {
        /**
         * These are copied when the task is constructed inside loadCountDown, after the fields are
         * set. This task therefore keeps its own subject and listener even if loadCountDown is
         * called again.
         */
        private final int taskSubjectId = ISubjectCountDownModelImpl.this.subjectId;
        private final LoadCountDownListener taskListener = loadListener;

        @Override
        protected Long doInBackground(Integer... subjectId) {
            return DbStore.getInstance().getSubjectCountDownTable().getExamTime(subjectId[0]);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // The Long is unboxed here. A stored 0 calls onResetTime(subjectId), and any other
            // value, for example 5000, calls onLoaded(subjectId, 5000).
            if (aLong == 0) {
                taskListener.onResetTime(taskSubjectId);
            } else {
                taskListener.onLoaded(taskSubjectId, aLong);
            }
        }
    }

    public class QueryExamTime extends AsyncTask<Integer, Void, Long> {
        @Override
        protected Long doInBackground(Integer... subjectId) {
            return DbStore.getInstance().getSubjectCountDownTable().getExamTime(subjectId[0]);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            timeListener.onSuccess(aLong);
        }
    }

    public class SetCountDownTask extends AsyncTask<Long, Void, Integer> {
        // values[0] is the exam time, values[1] the subject id
        @Override
        protected Integer doInBackground(Long... values) {
            // values[1] + "" turns the Long into text and parseInt reads it back: for example, 12L
            // becomes "12" and then 12.
            DbStore.getInstance().getSubjectCountDownTable().setExamTime(Integer.parseInt(values[1] + ""),
                    values[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Integer it) {
            super.onPostExecute(it);
            updateListener.onUpdateSuccess();
        }
    }


}
