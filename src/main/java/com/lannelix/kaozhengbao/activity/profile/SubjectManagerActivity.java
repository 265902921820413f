/*
 * Lists the subjects of an exam passed in as JSON, lets the user download a subject's offline zip
 * package or delete its downloaded data, and switches the app to a chosen subject. onCreate parses
 * the exam from the intent extras and then requests its subjects through the request manager,
 * passing listener objects built around this activity. Tapping a row or a delete button opens a
 * confirmation dialog and records the selected subject and position. When that dialog's button
 * broadcast arrives, the recorded subject either starts a download on the shared OfflineManager or
 * has its data deleted on the single-thread task pool. The adapter shows or hides the title bar's
 * edit button as rows are bound, using a shared count of not-downloaded rows.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseListActivity;
import com.lannelix.kaozhengbao.api.GetSubjectByExamIdApi;
import com.lannelix.kaozhengbao.data.Exam;
import com.lannelix.kaozhengbao.data.OfflineItem;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.fragment.dialog.DeletingDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.DownloadDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.logic.SubjectLogic;
import com.lannelix.kaozhengbao.offline.OfflineCallback;
import com.lannelix.kaozhengbao.offline.OfflineManager;
import com.lannelix.kaozhengbao.offline.OfflineTask;
import com.lannelix.kaozhengbao.ui.SubjectItemCell;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.lannelix.kaozhengbao.util.OfflineUtils;

import java.util.List;

public class SubjectManagerActivity extends BaseListActivity<Subject> {
    static final int STATE_IDLE = 0;
    static final int STATE_DOWNLOADING = 1;
    static final int STATE_DELETING = 2;
    static final int STATE_UNZIPPING = 3;

    private static final String REQUEST_TAG = "SubjectManagerActivity";
    private static final int ITEM_HEIGHT = UIUtils.dip2pix(80);

    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    /**
     * Set by loadExam from the "exam" extra; loadSubjects reads its id, so the exam must be parsed
     * before subjects are requested.
     */
    Exam exam;
    List<Subject> subjects;

    DownloadDialogFragment downloadDialog;


    /**
     * Written only through setSelection when a download or delete dialog opens. Read later by the
     * dialog broadcast handler, updateSubjectItem and resetSelectedSubject, so those act on the
     * row last chosen.
     */
    private Subject selectedSubject;
    private int selectedPosition;
    private DeletingDialogFragment deletingDialog;

    private Message pendingMessage = null;
    CheckedTextView editButton = null;
    /**
     * isEditButtonShown mirrors the edit button's visibility, so bindView changes that visibility
     * only when it actually needs to flip.
     */
    private boolean isEditEnabled = false;
    private boolean isEditButtonShown = false;
    /**
     * 未下载课程的计数
     */
    int unDownloadedCount = 0;

    public static class DeletingProgressDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在删除数据";
        }
    }

    public static class ProcessProgressDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在解压数据";
        }
    }

    /**
     * Position-keyed Subject map created once per activity instance.
     */
    SparseArray<Subject> subjectsByPosition = new SparseArray<>();


    /**
     * One callback object per activity; startOfflineDownload makes it the only callback registered
     * on the shared manager.
     */
    OfflineCallback offlineCallback = new OfflineDownloadCallback(this);
    OfflineManager offlineManager = OfflineManager.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle(R.string.select_subject);
        // Keeps the display on for as long as this window is visible, for example while a download
        // or unzip is running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /*初始化右上角的编辑按钮*/
        this.setupEditButton();

        // loadExam must run first because loadSubjects builds its request from exam.getExam_id().
        loadExam(savedInstanceState);
        loadSubjects();
    }


    private void setupEditButton() {
        // The title bar's right view is used as a CheckedTextView here and in applyTheme. It
        // starts hidden and only appears once a downloaded row is bound.
        editButton = (CheckedTextView)titleBar.rightView();
        editButton.setVisibility(View.GONE);
        editButton.setPadding(0, 0, UIUtils.dip2pix(10), 0);
        editButton.setText("编辑");
        editButton.setOnClickListener(new EditToggleListener(this));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Removes the list dividers between subject rows.
        listview.setDivider(null);

        getThemePlugin()
                .applyTextColor((CheckedTextView)titleBar.rightView(), R.drawable.selector_title_text_color);

    }



    private void loadExam(Bundle savedInstanceState) {
        try {
            // Reads the JSON string under the "exam" extra. A JsonException is caught and logged,
            // and execution continues.
            exam = JsonMapper.parseJsonObject(getIntent().getExtras().getString("exam"), Exam.class);
        } catch (JsonException e) {
            FCLog.e(this, e);
        }
        FCLog.d(this, "exam" + exam.writeJson());
    }

    private void loadSubjects() {
        // The request is issued under REQUEST_TAG, so onDestroy can cancel it by the same tag.
        GetSubjectByExamIdApi api = new GetSubjectByExamIdApi(exam.getExam_id(),
                new SubjectsLoadListener(this), new SubjectsErrorListener(this), getActivity());
        getRequestManager().call(api, REQUEST_TAG);


    }

    final SubjectLogic getSubjectLogic() {
        return SubjectLogic.getInstance();
    }

    final void loadLocalSubjects() {
        // LoadSubjectsTask runs through the same single-thread-pool call that saving and deleting
        // use, keeping this work off the UI thread.
        mContextDelegate.execTaskInSingleThreadPool(new LoadSubjectsTask(this));
    }



    @Override
    protected FCListAdapter<Subject> getAdapter() {
        return new SubjectAdapter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }


    private void startOfflineDownload(Subject subject) {

		/*
         * 离线任务开始下载
		 */
        final OfflineItem offlineItem = new OfflineItem();
        offlineItem.setSubject(subject);
        offlineItem.setCourseId(subject.getSubjectId());
        // The package is described as a zip with a fixed version of 1. Its local file name is
        // derived from the download URL by OfflineUtils.
        offlineItem.setType("zip");
        offlineItem.setSize(subject.getPackSize());
        offlineItem.setUrl(subject.getDownloadUrl());
        offlineItem.setFileName(OfflineUtils.offlineFileName(subject.getDownloadUrl()));
        offlineItem.setVersion(1);
        final OfflineTask offlineTask = new OfflineTask(offlineItem);
        final OfflineManager manager = OfflineManager.getInstance();
        // Clearing all tasks and callbacks on the singleton manager first means only this subject
        // is queued and only this activity's callback hears progress. Any task queued earlier is
        // dropped.
        manager.clearAllTasks();
        manager.addTask(offlineTask);
        manager.removeAllCallbacks();
        manager.addCallback(offlineCallback);
        manager.start();


    }


    final void saveSubjectToDb(Subject subject) {

        FCLog.d(this, "addSubjectToDb:" + subject.writeJson());

        // Persisting the downloaded subject is done by SubjectDownloadTask on the task pool, not
        // on the UI thread.
        mContextDelegate.execTaskInSingleThreadPool(new SubjectDownloadTask(this, subject));
    }

    final void updateSubjectItem(Subject subject) {
        // The row replaced is the one recorded by setSelection when the download dialog was
        // opened.
        adapter.setItem(getSelectedPosition(), subject);
        // Resetting the count to 0 keeps bindView's "no row downloaded" check false until a
        // not-downloaded row is bound again and recounts.
        unDownloadedCount = 0;
        adapter.notifyDataSetChanged();

    }
    private void setSelection(Subject subject, int position) {
        selectedSubject = subject;
        selectedPosition = position;
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    private Subject getSelectedSubject() {
        return selectedSubject;
    }

    class SubjectAdapter extends FCListAdapter<Subject> {
        final SubjectManagerActivity activity = SubjectManagerActivity.this;
        Context activityContext;
        /**
         * In delete mode, downloaded rows show their delete button and a row tap goes to
         * UnfinishedTipListener instead of starting a download.
         */
        private boolean isDeleteMode;
        public void setDeleteMode(boolean isEnabled) {
            isDeleteMode = isEnabled;
        }

        public SubjectAdapter(Context context) {
            super(context);
            activityContext = context;
        }



        @Override
        protected void bindView(int position, View view) {
            SubjectItemCell itemView = (SubjectItemCell) view;
            final Subject subject = getItem(position);
            itemView.getLableView().setText(subject.getSubjectName());

            /*
             * Set on click callback on delete button
             */

            itemView.getDeleteBtn().setOnClickListener(new SubjectActionListener(this, subject, position));
            // A positive getIsDownload value marks the subject as downloaded. Only such rows can
            // show the delete button or reveal the edit button.
            if(subject.getIsDownload() > 0) {
                itemView.setChecked(true);
                if(isDeleteMode) {
                    itemView.getDeleteBtn().setVisibility(View.VISIBLE);
                }else{
                    itemView.getDeleteBtn().setVisibility(View.GONE);
                }

                // The first downloaded row bound makes the edit button visible; later downloaded
                // rows find the flag already set and skip this.
                if(!isEditButtonShown) {
                    editButton.setVisibility(View.VISIBLE);
                    isEditButtonShown = true;
                }
            } else {
                itemView.setChecked(false);
                itemView.getDeleteBtn().setVisibility(View.GONE);

                // Recounts over every row, not just this one. Example: with 5 rows of which 2 are
                // downloaded, the count becomes 3, which is not 5, so the edit button stays.
                unDownloadedCount = 0;
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).getIsDownload() <= 0) {
                        unDownloadedCount++;
                    }
                }


            }

            // When no row is downloaded (recounted over all rows when a not-downloaded row is
            // bound), the edit button is hidden.
            if(unDownloadedCount == getCount() && !isDeleteMode) {
                if(isEditButtonShown){
                    editButton.setVisibility(View.GONE);
                    isEditButtonShown = false;
                    setDeleteMode(false);
                }
            }

            Log.i("jun_tag", "jun_tag unDownloadFlag: " + unDownloadedCount);


            // The click target depends on the mode at bind time, so rows take the new behaviour
            // only after they are rebound.
            if (!isDeleteMode) {
                itemView.setOnClickListener(new SubjectDownloadListener(this, subject, position));
            }else{
                itemView.setOnClickListener(new UnfinishedTipListener(this));
            }

        }

        /**
         * Saves the chosen subject id in preferences and broadcasts KillActivityIntent("all")
         * locally. It then opens the home activity and finishes this one, so the home screen
         * starts with the new subject.
         */
        protected void enterSubject(Subject subject) {
            UIUtils.toast("进入" + subject.getSubjectName());
            DataSource.getInstance().getPrefStore().saveCurrentSubjectId(subject.getSubjectId());

            mContextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));

            ActivityUtils.toHomeActivity(context);

            finish();
        }

        @Override
        protected int getReuseId() {
            return R.id.manager_subject_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View reuseView, ViewGroup root) {
            // Builds a new SubjectItemCell on each call; reuseView is not consulted here.
            SubjectItemCell view = new SubjectItemCell(context);

            view.getImgLeft().setImageResource(R.drawable.selector_select_subject);
            return view;
        }
    }






    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to "DIALOG_BUTTON_CLICKED" on top of the base configuration; onBroadcast
        // handles it.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);

        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogIntent = new DialogButtonClickIntent(intent);
            // Each dialog field is checked for null first, so a broadcast from a dialog never
            // opened here matches neither branch.
            if (downloadDialog != null && dialogIntent.match(downloadDialog, DownloadDialogFragment.class)) {
                startOfflineDownload(getSelectedSubject());
            } else if (deletingDialog != null && dialogIntent.match(deletingDialog, DeletingDialogFragment.class)) {
                // The id comes from the deleting dialog's own arguments, set by newBundle in
                // showDeleteDialog, not from the recorded selection.
                int subjectId = dialogIntent.getArguments().getInt("subjectId");
                deleteSubject(subjectId);
            }

        }
    }

    private void deleteSubject(int subjectId) {
        // The progress dialog is shown before the delete task is queued, so it is on screen while
        // DeleteSubjectDataTask runs.
        mContextDelegate.showDialog(DeletingProgressDialog.class);
        mContextDelegate.execTaskInSingleThreadPool(
                new DeleteSubjectDataTask(this, subjectId));
    }

    final Subject resetSelectedSubject() {
        // Changes the selected Subject object itself to "not downloaded" (0) and returns that same
        // object.
        getSelectedSubject().setIsDownload(0);
        return getSelectedSubject();
    }

    final void showDownloadDialog(Subject subject, int position) {
        setSelection(subject, position);
        FCLog.d(this, subject.writeJson());
        downloadDialog = new DownloadDialogFragment();
        downloadDialog.setArguments(DownloadDialogFragment.newBundle(
                subject.getSubjectName(), subject.getPackSize()));
        // The dialog is added without a container, tagged with its class's simple name. The
        // reference kept in downloadDialog is what onBroadcast matches against.
        getSupportFragmentManager().beginTransaction().add(downloadDialog, DownloadDialogFragment.class.getSimpleName()).commit();
    }

    final void showDeleteDialog(Subject subject, int examId, int position) {
        setSelection(subject, position);
        FCLog.d(this, subject.writeJson());
        deletingDialog = new DeletingDialogFragment();
        deletingDialog.setArguments(DeletingDialogFragment.newBundle(
                subject.getSubjectName(), subject.getSubjectId(), examId));
        getSupportFragmentManager().beginTransaction().add(deletingDialog, DeletingDialogFragment.class.getSimpleName()).commit();
    }

    final void showProcessDialog() {
        // Skips showing the unzip dialog once the activity is destroyed, for example if a task
        // finishes after the screen closed.
        if (!mContextDelegate.isActivityDestroyed())
            mContextDelegate.showDialog(ProcessProgressDialog.class);
    }

    final void hideProcessDialog() {
        // Dismisses only when that dialog is actually showing, so calling this twice is harmless.
        if (mContextDelegate.isDialogShowing(ProcessProgressDialog.class))
            mContextDelegate.dismissDialog(ProcessProgressDialog.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending subject-list request registered under REQUEST_TAG.
        getRequestManager().cancel(REQUEST_TAG);
    }
}
