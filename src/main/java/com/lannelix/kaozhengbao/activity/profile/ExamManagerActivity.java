/*
 * List screen for picking an exam, with its visibility tied to network state and the locally
 * stored subject count. On resume it shows either the list or a "no network, no downloaded
 * subject" empty view, then fetches all exams through GetAllExamApi. When there are no subjects
 * and the network is up, onCreate schedules ExamGuideRunnable after one second. Each row opens
 * SubjectManagerActivity for its exam, and a NEED_REFRESH result from there is passed on to this
 * screen's own caller. Back presses and background refreshes are queued on the delegate's
 * single-thread pool.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.EmptyView;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.base.BaseListActivity;
import com.lannelix.kaozhengbao.api.GetAllExamApi;
import com.lannelix.kaozhengbao.constants.StatisticConst;
import com.lannelix.kaozhengbao.data.Exam;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.logic.ExamLogic;
import com.lannelix.kaozhengbao.logic.SubjectLogic;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.lannelix.kaozhengbao.util.NetworkUtils;

import java.util.List;

public class ExamManagerActivity extends BaseListActivity<Exam> {

    private static final String TAG = "ExamManagerActivity";
    
    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.empty_view)
    private EmptyView emptyView;
    
    List<Exam> exams;
    /**
     * Cached count of locally known subjects, read in onCreate and refreshed in onRestart only
     * while the network is available.
     */
    int subjectCount = 0;
    SparseArray<Exam> examMap = new SparseArray<Exam>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBar.setTitle(R.string.select_subject);
        listview.setDivider(null);
        this.subjectCount = SubjectLogic.getInstance().getSubjectCount();
        // The guide is scheduled only for a first-time state: zero subjects and a working
        // connection.
        if (subjectCount == 0 && NetworkUtils.isNetworkAvailable()) {
            scheduleLoad();
        }
    }

    private void scheduleLoad() {
        // Posted through UniRuntime with a 1000 ms delay instead of running inside onCreate.
        UniRuntime.getInstance().postRunnableDelayed(new ExamGuideRunnable(this), 1000L);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(NetworkUtils.isNetworkAvailable()){
            // The count is re-read only when online, so an offline restart keeps the earlier
            // value.
            this.subjectCount = SubjectLogic.getInstance().getSubjectCount();
            Log.i("jun_tag", "jun_tag  onBackpressed onRestart() : " + subjectCount);
            if (subjectCount == 0) {
                UIUtils.toast(getActivity(), "使用万能的考证宝，\n请从选择学习科目开始吧~");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateEmptyState returns true in both branches, so loadExams runs on every resume, even
        // while the empty view is showing.
        if(updateEmptyState()){
            loadExams();
        }
    }

    private boolean updateEmptyState() {
        // The empty view shows only when both conditions fail. For example, offline with 3
        // subjects still shows the list, and offline with 0 subjects shows the tip.
        if (NetworkUtils.isNetworkAvailable() || subjectCount != 0) {
            emptyView.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);

        } else {
            emptyView.renderTip("无网络、无已下载科目！", "", R.drawable.ic_no_subject_android_network);
            emptyView.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        return true;
    }
    
    private void loadExams() {
        // Both listeners are tagged with TAG, which lets onDestroy cancel this request.
        getRequestManager().call(new GetAllExamApi(new ExamsListener(this), new ExamErrorListener(this), getActivity()), TAG);
    }
    
    final void refreshInBackground(){

        // Runs ExamManagerLoadRunnable on the single-thread pool, so it is queued behind any task
        // already there, such as the back-press count task.
        mContextDelegate.execTaskInSingleThreadPool(new ExamManagerLoadRunnable(this));
    }
    
    final ExamLogic getExamLogic(){
        return ExamLogic.getInstace();
    }

    @Override
    protected FCListAdapter<Exam> getAdapter() {
        return new ExamListAdapter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }
    
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the default finish does not happen here. The
        // press only queues ExamManagerCountRunnable on the single-thread pool.
        mContextDelegate.execTaskInSingleThreadPool(new ExamManagerCountRunnable(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending GetAllExamApi request tagged with TAG, so its listeners are not
        // called for a destroyed activity.
        getRequestManager().cancel(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes NEED_REFRESH from the subject screen (started with request code 0) back as this
        // activity's own result. Other result codes are not forwarded.
        if (resultCode == StatisticConst.NEED_REFRESH) {
            setResult(resultCode);
        }
    }
    
    /**
     * Binds each Exam to a SectionItemTextCell. Rows are reused under the manager_subject_item id,
     * and every bind sets the checked state, label, icon and click listener again.
     */
    static class ExamListAdapter extends FCListAdapter<Exam>{
        
        Context context;
        
        public ExamListAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void bindView(int arg0, View arg1) {
            Exam exam = getItem(arg0);
            SectionItemTextCell itemTextCell = (SectionItemTextCell) arg1;
            // Any positive download value marks the row as checked; 0 or a negative value clears
            // it, which matters when a recycled cell carried the previous state.
            if (exam.getIsDownload() > 0) {
                itemTextCell.setChecked(true);
            } else {
                itemTextCell.setChecked(false);
            }
            itemTextCell.getLableView().setText(exam.getExam_name());
            itemTextCell.getImgLeft().setImageResource(R.drawable.selector_ic_subject);
            // A new listener holding this row's exam is attached on each bind, so a recycled view
            // never keeps the previous exam.
            itemTextCell.setOnClickListener(new ExamItemClickListener(this,exam));
        }

        @Override
        protected int getReuseId() {
            return R.id.manager_subject_item;
        }

        @Override
        protected View newView(LayoutInflater arg0, View arg1, ViewGroup arg2) {
            return new SectionItemTextCell(context);
        }
        
        /**
         * The exam arrives as a JSON string. It is parsed here only to look up its local subjects,
         * while the raw string is what goes into the bundle under "exam".
         */
        public void openExam(Context context, String examStr){
            Bundle bundle = new Bundle();
            bundle.putString("exam", examStr);
            Exam exam = null;
            try {
                exam = JsonMapper.parseJsonObject(examStr, Exam.class);
            } catch (JsonException e) {
                FCLog.e(this, e);
            }
            List<Subject> subjects = SubjectLogic.getInstance().getSubjectsByExamId(exam.getExam_id());
            // Navigation is blocked only when offline with no stored subjects for this exam.
            // Online, it opens even with zero subjects.
            if(!NetworkUtils.isNetworkAvailable() && subjects.size() <= 0){
                UIUtils.toast("暂无科目");
            }else{
                // The context is cast to Activity because startActivityForResult needs one, so the
                // adapter must be built with an Activity context.
                ActivityUtils.startActivityForResult((Activity) context, SubjectManagerActivity.class, bundle, 0);
            }
        }
    }
}
