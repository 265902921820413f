/*
 * Loads past exams on a background AsyncTask keyed by the current subject id, or takes them from
 * the saved bundle when the activity is recreated. The itemsLoaded flag links the two paths: it is
 * set only once items have arrived, and the list is saved only when it is true. Each row is a
 * SectionItemTextCell whose label shows the exam time.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseListActivity;
import com.lannelix.kaozhengbao.data.question.OldExam;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;

import java.util.List;

/**
 * Lists past exams for the current subject. Items are saved as JSON once loaded, so recreation skips the query.
 */
public class OldExamListActivity extends BaseListActivity<OldExam> {

    /**
     * Stays false while GetOldExamListTask is running, so a recreation before the query finishes
     * runs the query again instead of saving an empty list.
     */
    private boolean itemsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreItems(savedInstanceState);
    }


    private void restoreItems(Bundle savedInstanceState) {
        if(savedInstanceState != null
                && savedInstanceState.containsKey("oldExams")) {
            // The type token lets the JSON array be read back as a list of OldExam.
            setItems(JsonMapper.jsonToList(savedInstanceState.getString("oldExams"), new OldExamListTypeToken(this)));
            itemsLoaded = true;
        } else {
            // The subject id is read on the main thread and handed to the task as its single
            // parameter, params[0].
            new GetOldExamListTask().execute(getDatasource().getPrefStore().getCurrentSubjectId());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(itemsLoaded) {
            // Serializes every item currently in the adapter, from position 0 up to getItemCount.
            outState.putString("oldExams", JsonMapper.listToJson(adapter.getItems(0, adapter.getItemCount())));
        }
    }

    @Override
    protected FCListAdapter<OldExam> getAdapter() {
        return new InnerAdapter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_setting_list_fragment;
    }

    public class InnerAdapter extends FCListAdapter<OldExam>{

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(int i, View view) {
            SectionItemTextCell cell = (SectionItemTextCell) view;
            OldExam exam = getItem(i);
            // getExamTime is passed through String.valueOf, so the label shows its raw value with
            // no date formatting.
            cell.getLableView().setText(String.valueOf(exam.getExamTime()));
        }

        @Override
        protected int getReuseId() {
            return R.id.manager_subject_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View view, ViewGroup viewGroup) {
            // Rows are always built in code as new SectionItemTextCell instances. The inflater is
            // not used.
            return  new SectionItemTextCell(getActivity());
        }
    }
    public class GetOldExamListTask extends AsyncTask<Integer, Void, List<OldExam>> {

        @Override
        protected List<OldExam> doInBackground(Integer... params) {
            return QuestionLogic.getInstance().getListOldExam(params[0]);
        }

        @Override
        protected void onPostExecute(List<OldExam> exams) {
            super.onPostExecute(exams);
            setItems(exams);
            // onPostExecute runs on the main thread, so the items and the flag change there
            // together.
            itemsLoaded = true;
        }
    }
}
