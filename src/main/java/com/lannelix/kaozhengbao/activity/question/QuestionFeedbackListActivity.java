/*
 * Lists the questions the user sent feedback on for the current subject. Opening the screen sets
 * the stored feedback count to zero. Each onResume sends a GetQuestionFeedbackApi request tagged
 * with TAG; its result goes to FeedbackResponseListener or FeedbackErrorListener, and onDestroy
 * cancels any request still pending under that tag. Rows are SearchResultView items, each given a
 * click listener carrying its question. FeedbackLoadTask reads user questions for an id array in
 * the background, strips HTML from the titles, and shows a progress dialog until setItems has run.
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

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseListActivity;
import com.lannelix.kaozhengbao.api.GetQuestionFeedbackApi;
import com.lannelix.kaozhengbao.constants.StatisticConst;
import com.lannelix.kaozhengbao.data.question.UserFeedbackQuestionWrapper;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.question.SearchResultView;
import com.lannelix.kaozhengbao.util.HTMLSpirit;

import java.util.List;

public class QuestionFeedbackListActivity extends BaseListActivity<UserQuestion> {
    private static final String TAG = QuestionFeedbackListActivity.class.getSimpleName();
    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.container)
    FrameLayout container;
    UserFeedbackQuestionWrapper feedbackWrapper;

    /**
     * Both listeners are created with the activity and hold it, so responses act on this screen's
     * list.
     */
    private Response.Listener<UserFeedbackQuestionWrapper.QuestionFeedback[]> feedbackListener = new FeedbackResponseListener(this);

    private Response.ErrorListener errorListener = new FeedbackErrorListener(this);

    @Override
    protected FCListAdapter<UserQuestion> getAdapter() {
        return new FeedbackAdapter(getActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("吐槽反馈");
        // Opening this screen counts the pending feedback as seen, so the stored count goes back
        // to zero before anything loads.
        PrefStore.getInstance().setTuCaoCount(0);
        restoreState(savedInstanceState);
    }

    final void bindEmptyView() {
        // The empty view is looked up inside container, and its click handler is a separate
        // listener class holding the activity.
        container.findViewById(R.id.empty_view).setOnClickListener(new FeedbackListClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, not just on create, so coming back from another screen
        // reloads the list.
        loadFeedback();
    }

    private void restoreState(Bundle savedInstanceState) {

    }

    final void loadFeedback() {
        // The request is tagged with TAG so that cancel(TAG) in onDestroy can drop it if the
        // screen closes first.
        getRequestManager().call(
                new GetQuestionFeedbackApi(feedbackListener
                        , getDatasource().getPrefStore().getCurrentSubjectId()
                        , errorListener
                        , getActivity())
                , TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_setting_list_fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getRequestManager().cancel(TAG);
    }

    /**
     * The override has no body, so the base theme step does not run for this screen.
     */
    @Override
    public void applyTheme() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A NEED_REFRESH result from a screen opened here is passed on as this activity's own
        // result, so the caller can refresh too. Other result codes are not forwarded.
        if (resultCode == StatisticConst.NEED_REFRESH) {
            setResult(resultCode);
        }
    }

    public static class LoadProgressDialog extends FCProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在加载";
        }
    }

    class FeedbackAdapter extends FCListAdapter<UserQuestion> {
        /**
         * The outer activity is kept as a field so item click listeners can reach it.
         */
        final QuestionFeedbackListActivity activity = QuestionFeedbackListActivity.this;

        public FeedbackAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(int i, View view) {
            SearchResultView searchView = (SearchResultView) view;
            final UserQuestion question = getItem(i);
            // Rows whose item is null are neither rendered nor given a click listener.
            if (question != null) {

                // Passes the topic type, the row position, the title without HTML tags and the
                // total row count to the view.
                searchView.render(question.getTopic_type_id(), i, question.getTitleWithoutTag(), getItemCount());

                searchView.setOnClickListener(new FeedbackItemClickListener(this, i, question));
            }
        }

        @Override
        protected int getReuseId() {
            return R.id.manager_subject_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View view, ViewGroup viewGroup) {
            return new SearchResultView(getActivity());
        }
    }

    class FeedbackLoadTask extends AsyncTask<Integer[], Void, List<UserQuestion>> {

        @Override
        protected List<UserQuestion> doInBackground(Integer[]... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(List<UserQuestion> userQuestions) {
            showResult(userQuestions);
        }

        /**
         * Each title has its HTML tags removed and stored in titleWithoutTag. The question is then
         * set back at the same index.
         */
        protected List<UserQuestion> loadInBackground(Integer[]... params) {
            Log.i("dev_tag","dev_tag QuestionLogic.getInstance().getListUserQuestion(params[0]) :" + QuestionLogic.getInstance().getListUserQuestion(params[0]).size());
            List<UserQuestion> questions = QuestionLogic.getInstance().getListUserQuestion(params[0]);
            int i = 0;
            for (UserQuestion question : questions) {
                question.setTitleWithoutTag(HTMLSpirit.delHTMLTag(question.getTitle()));
                questions.set(i, question);
                i++;
            }
            return questions;
        }

        protected void showResult(List<UserQuestion> result) {
            super.onPostExecute(result);
            Log.i("dev_tag","dev_tag textview :" + result.size());
            setItems(result);
            // The dialog is dismissed only if it is still showing, since it may already have been
            // closed.
            if (mContextDelegate.isDialogShowing(LoadProgressDialog.class)) {
                mContextDelegate.dismissDialog(LoadProgressDialog.class);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown in onPreExecute on the main thread, before doInBackground
            // starts.
            mContextDelegate.showDialog(LoadProgressDialog.class);
        }
    }
}
