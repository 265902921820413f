/*
 * Lists the wrong questions for the subject, unit, keypoint and user named in the intent extras.
 * Every resume starts a background task: it shows a progress dialog, fetches the wrong-question
 * records, loads the full question for each and strips HTML from the titles. Back on the main
 * thread it sets the list items, toggles the empty tip and dismisses the dialog. Rows are
 * SearchResultView items, each with a click listener for its question.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseListActivity;
import com.lannelix.kaozhengbao.constants.StatisticConst;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.question.SearchResultView;
import com.lannelix.kaozhengbao.util.HTMLSpirit;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionListActivity extends BaseListActivity<UserQuestion> {

    private static final String TAG = WrongQuestionListActivity.class.getSimpleName();

    class WrongQuestionAdapter extends FCListAdapter<UserQuestion> {
        final WrongQuestionListActivity activity = WrongQuestionListActivity.this;

        public WrongQuestionAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.manager_subject_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new SearchResultView(WrongQuestionListActivity.this.getActivity());
        }

        /**
         * Null items are skipped. Rows show a 1-based number, so position 0 renders as 1, with the
         * total count alongside.
         */
        @Override
        protected void bindView(int position, View view) {
            SearchResultView questionView = (SearchResultView) view;
            UserQuestion userQuestion = getItem(position);
            if (userQuestion == null) {
                return;
            }

            questionView.render(userQuestion.getTopic_type_id(), position + 1, userQuestion.getTitleWithoutTag(), getItemCount());

            // A fresh listener on every bind captures the current position and question, so a
            // recycled view never keeps a stale one.
            questionView.setOnClickListener(new QuestionDetailClickListener(this, position, userQuestion));
        }
    }

    public static class LoadProgressDialog extends FCProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在加载";
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, as AsyncTask
     * defines.
     */
    private class LoadWrongQuestionsTask extends AsyncTask<Integer[], Void, List<UserQuestion>> {

        @Override
        protected List<UserQuestion> doInBackground(Integer[]... params) {
            return loadWrongQuestions(params);
        }
        @Override
        protected void onPostExecute(List<UserQuestion> questionsLoaded) {
            showLoadedQuestions(questionsLoaded);
        }

        protected List<UserQuestion> loadWrongQuestions(Integer[]... params){
            // Each extra defaults to 0 when absent.
            List<UserWrongQuestion> wrongQuestions = QuestionLogic.getInstance().getListWrongQuestion(
                    getIntent().getIntExtra("subjectId", 0),getIntent().getIntExtra("unitId", 0),getIntent().getIntExtra("kpId", 0),getIntent().getIntExtra("userId", 0));
            int index = 0;
            // start from an empty list so that reloading on resume does not duplicate entries
            questions = new ArrayList<>();
            for (UserWrongQuestion uqw : wrongQuestions) {
                // One question lookup per wrong record, in record order.
                questions.add(QuestionLogic.getInstance().getQuestion(uqw.getQuestionId()));
            }

            Log.i("jun_tag", "jun_tag listWrongQuestion :"+wrongQuestions.size());
            for (UserQuestion uq : questions) {
                uq.setTitleWithoutTag(HTMLSpirit.delHTMLTag(uq.getTitle()));
                Log.i("jun_tag", "wrong question uq.getTitle(): "+uq.getTitle());
                questions.set(index, uq);
                index++;
            }
            return questions;
        }

        protected void showLoadedQuestions(List<UserQuestion> questionsLoaded){
            super.onPostExecute(questionsLoaded);
            Log.i("jun_tag", "jun_tag List<UserQuestion> :"+questionsLoaded.size());
            // An empty result shows the no-wrong-questions tip in the container; otherwise any tip
            // is dismissed.
            if (questionsLoaded.size() > 0) {
                UIUtils.dismissEmptyView(container);
            } else {
                UIUtils.showTipView(container,"当前没有错题哦~","请先去做题",R.drawable.ic_empty_collect);
            }

            setItems(questionsLoaded);
            // The dialog is dismissed only while it is showing.
            if (mContextDelegate.isDialogShowing(LoadProgressDialog.class)) {
                mContextDelegate.dismissDialog(LoadProgressDialog.class);
            }
        }

        protected void onPreExecute(){
            super.onPreExecute();
            mContextDelegate.showDialog(LoadProgressDialog.class);
        }

    }

    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.container)
    private FrameLayout container;

    /**
     * Replaced with a new list on each load in the background task.
     */
    private List<UserQuestion> questions = new ArrayList<>();
    @Override
    protected FCListAdapter<UserQuestion> getAdapter() {
        return new WrongQuestionAdapter(getActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("本知识点错题");
        // Resets the stored feedback count to 0 each time the activity is created.
        PrefStore.getInstance().setTuCaoCount(0);
        restoreState(savedInstanceState);
    }

    private void bindEmptyView(){
        container.findViewById(R.id.empty_view).setOnClickListener(new EmptyViewClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a question detail shows the current list.
        new LoadWrongQuestionsTask().execute();
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_wrong_question_list_fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this class's simple name.
        getRequestManager().cancel(TAG);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes NEED_REFRESH on to this activity's own caller; other result codes are not
        // forwarded.
        if(resultCode == StatisticConst.NEED_REFRESH){
            setResult(resultCode);
        }
    }
}
