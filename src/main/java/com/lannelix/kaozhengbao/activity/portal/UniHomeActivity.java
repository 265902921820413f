/*
 * Drives the exam-prep home screen. It binds a sync service, loads the exam's subjects into the
 * title bar, and rebuilds a grouped list of study entries, chapters and sections whenever a
 * subject's teachers arrive. The usual chain runs from onSubjectChanged or refreshData to
 * setSubjectId, then to the teacher presenter's callback showTeachers, UnitLoadTask and
 * SectionLoadTask, ending in applySectionData, which fills mainContentFragment and the parallel
 * titles list. Sync progress reaches the screen both as broadcasts and as SyncService listener
 * calls, and each is turned into a posted message task. Countdown state arrives as EventBus
 * events, and onDestroy undoes the binding, service and bus registration made in onCreate.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.ProgressView;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.profile.TeacherDetailsActivity;
import com.lannelix.kaozhengbao.activity.question.QuestionActivity;
import com.lannelix.kaozhengbao.activity.question.WrongAndCollectedQuestionActivity;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;
import com.lannelix.kaozhengbao.bean.Teacher;
import com.lannelix.kaozhengbao.data.home.CalculasItem;
import com.lannelix.kaozhengbao.data.home.ChapterItemData;
import com.lannelix.kaozhengbao.data.home.SectionItemData;
import com.lannelix.kaozhengbao.data.home.SectionSubjectExerciseItem;
import com.lannelix.kaozhengbao.data.home.SectionUnitExerciseItem;
import com.lannelix.kaozhengbao.data.home.SelectSubjectDropDownItem;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.data.home.TeacherIntroductionItem;
import com.lannelix.kaozhengbao.data.home.TopBurshItem;
import com.lannelix.kaozhengbao.data.home.TopHeaderItem;
import com.lannelix.kaozhengbao.data.home.TopSectionItem;
import com.lannelix.kaozhengbao.data.home.Unit;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.fragment.dialog.AlreadyLoginDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.DatePickerFragmentDialog;
import com.lannelix.kaozhengbao.fragment.dialog.PayDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.UpdateDialogFragment;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.PayLogic;
import com.lannelix.kaozhengbao.logic.SubjectLogic;
import com.lannelix.kaozhengbao.logic.UnitLogic;
import com.lannelix.kaozhengbao.logic.question.PaperLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.mvp.event.CountdownEvent;
import com.lannelix.kaozhengbao.mvp.event.SetCountDownEvent;
import com.lannelix.kaozhengbao.mvp.event.SetExamClickTimeEvent;
import com.lannelix.kaozhengbao.mvp.presenter.IGetSubjectStatusPresenter;
import com.lannelix.kaozhengbao.mvp.presenter.IGetSubjectStatusPresenterImpl;
import com.lannelix.kaozhengbao.mvp.presenter.ILoadCountDownPresenter;
import com.lannelix.kaozhengbao.mvp.presenter.ILoadCountDownPresenterImpl;
import com.lannelix.kaozhengbao.mvp.presenter.ILoadTeachersPresenter;
import com.lannelix.kaozhengbao.mvp.presenter.ILoadTeachersPresenterImpl;
import com.lannelix.kaozhengbao.mvp.view.MainTeacherView;
import com.lannelix.kaozhengbao.mvp.view.PayView;
import com.lannelix.kaozhengbao.service.SyncService;
import com.lannelix.kaozhengbao.ui.ExtendedExpandableListView;
import com.lannelix.kaozhengbao.ui.bar.SpinnerTitleBar;
import com.lannelix.kaozhengbao.ui.home.HomeSalesPromotionView;
import com.lannelix.kaozhengbao.ui.home.SlidingSalesPromotionView;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.lannelix.kaozhengbao.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniHomeActivity extends HomeActivity implements MainTeacherView,PayView, SyncService.OnSyncListener, ExtendedExpandableListView.OnPositionChangedListener
{


    /**
     * Null until showTeachers delivers the presenter's result. initTopListView adds the
     * editorial-board row only when this holds at least one teacher, and openTeacherDetails passes
     * it on as JSON.
     */
    private Teacher[] teachers;
    ILoadTeachersPresenter teachersPresenter;
    ILoadCountDownPresenter countDownPresenter;
    IGetSubjectStatusPresenter subjectStatusPresenter;
    HomeSalesPromotionView homeSalesPromotionView;
    SlidingSalesPromotionView slidingSalesPromotionView;
    SalesPromotionInfo salesPromotionInfo;
    /**
     * Day count taken from the latest countdown event; examTime further down holds the matching
     * exam time.
     */
    int  examDay;
    /**
     * Must be non-null before onSubjectChanged takes its network path, before an "update.data"
     * broadcast arrives and before onDestroy, since each of these uses it without a check.
     */
    SyncService.MyBinder syncBinder;
    private Exercise exercise;
    private Subject currentSubject;
    /**
     * Written by UnitLoadTask on the main thread and iterated by applySectionData, so chapters
     * appear in the order this list holds.
     */
    private List<Unit>units;
    TopHeaderItem topHeaderItem;
    TopBurshItem topBurshItem;
    TopSectionItem topSectionItem;
    CalculasItem calculasItem;
    private TeacherIntroductionItem teacherIntroductionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters are created before registering with EventBus, so the onEventMainThread
        // handlers always find countDownPresenter set.
        teachersPresenter = new ILoadTeachersPresenterImpl(this);
        countDownPresenter = new ILoadCountDownPresenterImpl();
        subjectStatusPresenter = new IGetSubjectStatusPresenterImpl(this);
        EventBus.getDefault().register(this);
        initFields();
        UniRuntime.getInstance().checkClientUpdate();
        // Only renders subjects into the title bar. The list itself is built later, once
        // onSubjectChanged reaches setSubjectId or refreshData.
        loadSubjectList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the current subject id to the countdown presenter each time the screen returns to
        // the foreground.
        countDownPresenter.onResume(subjectId);
    }

    /**
     * Reads promotion info saved in the preference store and passes it to showViews, which builds
     * the promotion views at most once.
     */
    private void initPay(){
         salesPromotionInfo = DataSource.getInstance().getPrefStore().getSalesPromotionInfo();
         showViews(salesPromotionInfo);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. Binding completes asynchronously,
     * so the binder is not yet available for the rest of onCreate. onDestroy unbinds and then
     * stops the service.
     */
    private void initFields() {
        Intent service = new Intent(this, SyncService.class);
        bindService(service, syncConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only asks the bound service to start a sync. It is reached when an "update.data" broadcast
     * arrives.
     */
    private void initSlidingMenu() {
        syncBinder.doSync();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Online, the very first subject load goes straight to setSubjectId when no sync is running.
     * Any later change, or a first load during a sync, starts a sync instead, and the list is
     * rebuilt only if a later broadcast such as "update.home.data" calls refreshData. Offline,
     * refreshData reloads subjects from local data.
     */
    @Override
    protected void onSubjectChanged(Subject subject) {
        this.currentSubject = subject;
        FCLog.d(this,"onSubjectChanged:"+subject.getSubjectId());
        FCLog.d(this,"NetworkUtils.isNetworkAvailable():"+NetworkUtils.isNetworkAvailable());
        if (NetworkUtils.isNetworkAvailable()) {
            if (firstSubjectLoad && !syncBinder.isSyncing()) {
                setSubjectId(subject.getSubjectId());
            } else {
                syncBinder.doSync();
            }
        } else {
            this.refreshData(subject.getSubjectId());
        }
        // Cleared after the first call whichever branch ran, so only the first subject change can
        // take the direct setSubjectId path.
        firstSubjectLoad = false;
        FCLog.d(this,"startCountDown:"+subject.getSubjectId());
        // The countdown is started on every subject change, online or not.
        countDownPresenter.startCountDown(subject.getSubjectId());
    }

    private ServiceConnection syncConnection = new SyncServiceConnection(this);
    private boolean firstSubjectLoad = true;
    /**
     * Guards the list rebuild. showTeachers sets it; it is cleared when units come back empty or
     * after applySectionData finishes. While it is set, a second showTeachers does not clear the
     * list partway through a rebuild.
     */
    boolean loadingTeachers = false;

    /**
     * One listener instance is shared by the brush, section, paper and teacher rows.
     */
    private TopSectionItem.OnTopSectionItemClickedListener topSectionItemClickListener = new TopSectionClickListener(this);

    /**
     * Row labels indexed by list position and read in onPositionChanged. Entries must be appended
     * in exactly the order rows are added, and showTeachers clears this list together with the
     * fragment's items.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Adds the top rows only when the fragment has no groups, so after clearAllItems they are
     * added once per rebuild. Each row's label is appended right after the row: 学习进度 for the
     * header at index 0, then 天天刷题, 错题/收藏题 and 真题模考, plus 编委 only when teachers are known, giving
     * 4 or 5 labels. The child rows take indices 0 to 3 under the header.
     */
    protected void initTopListView() {
        if(mainContentFragment.getGroupCount()<=0){
            topHeaderItem = new TopHeaderItem();
            mainContentFragment.addTopHeaderItem(topHeaderItem);
            titles.add("学习进度");
            topBurshItem = new TopBurshItem();
            topBurshItem.setOnClickListener(topSectionItemClickListener);
            mainContentFragment.addTopChildItem(topBurshItem,0);
            titles.add("天天刷题");
            topSectionItem = new TopSectionItem();
            topSectionItem.setOnClickListener(topSectionItemClickListener);
            mainContentFragment.addTopChildItem(topSectionItem,1);
            titles.add("错题/收藏题");
            calculasItem  = new CalculasItem();
            // Paper counts for types 0 and 1 go to the calculus and simulation counts
            // respectively.
            calculasItem.setCalculusCount(PaperLogic.getInstance().getPaperCount(0));
            calculasItem.setSimulateCount(PaperLogic.getInstance().getPaperCount(1));
            calculasItem.setOnClickListener(topSectionItemClickListener);
            // Without a current subject, the item keeps whatever enable state it starts with.
            if(currentSubject != null) {
                calculasItem.setEnable(currentSubject.getIsPaperEnable() > 0);
            }
            mainContentFragment.addTopChildItem(calculasItem,2);
            titles.add("真题模考");
            if(teachers!=null && teachers.length>0) {
                teacherIntroductionItem = new TeacherIntroductionItem();
                teacherIntroductionItem.setOnClickListener(topSectionItemClickListener);
                mainContentFragment.addTopChildItem(teacherIntroductionItem, 3);
                teacherIntroductionItem.render(teachers);
                titles.add("编委");
            }

        }
    }

    /**
     * Does not store the id. It requests the subject's teachers, whose arrival in showTeachers
     * starts the list rebuild, and it refreshes the promotion views. showTeachers loads units for
     * the subjectId field, not for this argument.
     */
    private void setSubjectId(int subjectId) {
        teachersPresenter.loadTeacher(subjectId);
        initPay();
    }

    /**
     * Runs once from onCreate.
     */
    private void loadSubjectList() {
        FCLog.d(this,"initSubjectList");
        new UniHomeActivity.SubjectListLoadTask().execute();
    }

    /**
     * Ignores its argument. The drop-down task reloads all subjects and then calls setSubjectId
     * with getSubjectId(), so the rebuild always uses the activity's current subject.
     */
    @Override
    protected void refreshData(int subject) {
        FCLog.d(this,"refreshData");
        new UniHomeActivity.SubjectDropDownLoadTask().execute();
    }

    /**
     * Runs UniHomeStatsLoader on the delegate's single-thread pool after the list has been
     * rebuilt.
     */
    private void runInitTask() {
        mContextDelegate.execTaskInSingleThreadPool(new UniHomeStatsLoader(this));
    }

    /**
     * First stage of the rebuild. It shows LoadingDialog, reads the subject's units off the main
     * thread, and then either starts SectionLoadTask or, when there are no units, ends the
     * rebuild. Only the first id passed to execute is used.
     */
    class UnitLoadTask extends AsyncTask<Integer,Void,List<Unit>> {
        @Override
        protected List<Unit> doInBackground(Integer... subjectIds) {
            return loadUnits(subjectIds);
        }

        @Override
        protected void onPostExecute(List<Unit> hashMap) {
            onUnitsLoaded(hashMap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mContextDelegate.showDialog(LoadingDialog.class);
        }

        protected List<Unit> loadUnits(Integer... subjectIds) {
            return UnitLogic.getInstance().getUnitOfSubject(subjectIds[0]);
        }

        protected void onUnitsLoaded(List<Unit> units) {
            super.onPostExecute(units);
            UniHomeActivity.this.units = units;
            // Empty units end the rebuild here. loadingTeachers is reset so the next showTeachers
            // can start again, and the dialog opened in onPreExecute is closed.
            if (units.size() > 0) {
                FCLog.d(this,"initChildList");
                new SectionLoadTask().execute(units);
            } else {
                loadingTeachers = false;
                FCLog.e(this,"load fail");
                if (mContextDelegate.isDialogShowing(LoadingDialog.class)) {
                    mContextDelegate.dismissDialog(LoadingDialog.class);
                }
            }
        }
    }

    /**
     * Second stage of the rebuild. It builds a map from unit id to that unit's section rows off
     * the main thread, then lays out chapters and sections on the main thread.
     */
    class SectionLoadTask extends AsyncTask<List<Unit>, Void, HashMap<Integer, List<SectionItemData>>> {

        @Override
        protected HashMap<Integer, List<SectionItemData>> doInBackground(List<Unit>... params) {
            return loadSectionsByUnit(params);
        }

        @Override
        protected void onPostExecute(HashMap<Integer, List<SectionItemData>> lists) {
            applySectionData(lists);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sections are queried per unit with getSubjectId(). If a unit id appears twice, the later
         * entry overwrites the earlier one in the map.
         */
        protected HashMap<Integer, List<SectionItemData>> loadSectionsByUnit(List<Unit>... params) {
            List<Unit> units = params[0];
            HashMap<Integer, List<SectionItemData>> listItems = new HashMap<Integer, List<SectionItemData>>();
            for (Unit unit : units) {
                List<SectionItemData> childList = UnitLogic.getInstance().getListSectionData(unit.getUnit_id(), getSubjectId());
                listItems.put(unit.getUnit_id(), childList);
            }
            return listItems;
        }

        /**
         * As a side effect, stores the fetched uncompleted exercise (type 2) in the exercise
         * field. Returns true when that exercise has no question ids.
         */
        private final boolean hasNoUncompletedExercise(int subjectId) {
            exercise = getExciseLogic().getUnCompletedExercise(subjectId, 2);
            return exercise.getQuestionIds().length <= 0;
        }

        /**
         * Adds the top rows if needed, then for each unit a chapter row followed by its section
         * rows, each with a matching titles entry. Afterwards it expands everything, ends the
         * rebuild, starts the stats loader and closes LoadingDialog.
         */
        protected void applySectionData(HashMap<Integer, List<SectionItemData>> integerListHashMap) {
            super.onPostExecute(integerListHashMap);
            UniHomeActivity.this.initTopListView();
            int chapterSort = 0;
            for(Unit unit:units){
                ChapterItemData chapterItem = new ChapterItemData();
                chapterItem.setChapterId(unit.getUnit_id());
                chapterItem.setChapterName(unit.getUnit_name());
                chapterItem.setKeyPointCount(unit.getKp_count());
                chapterItem.setSectionCount(unit.getUnit_count());
                List<SectionItemData> sectionItemDataList = integerListHashMap.get(unit.getUnit_id());
                // A chapter's grasp count is the sum over its sections; for example, sections with
                // 3 and 4 grasped key points give 7.
                int kpGraspCount = 0;
                for(SectionItemData sectionItemData:sectionItemDataList){
                    kpGraspCount = kpGraspCount + sectionItemData.getKeyPointGraspCount();

                }
                chapterItem.setKpGraspCount(kpGraspCount);
                mainContentFragment.addChapterItem(chapterItem);
                // Chapter labels are 1-based, so the first unit appends "1".
                titles.add(String.valueOf(chapterSort + 1));

                int sectionSort = 0;
                // For a first chapter with two sections, titles gets "1-1" and "1-2", and the
                // sections take child indices 0 and 1.
                for(SectionItemData sectionItemData:sectionItemDataList){
                    mainContentFragment.addSectionItem(sectionItemData.getUnit_parent_id(),sectionSort,sectionItemData);
                    titles.add(String.valueOf(String.valueOf(chapterSort + 1)+"-"+(sectionSort+1)));
                    sectionSort++;
                }
                //添加单元测试item
                SectionUnitExerciseItem sectionUnitExerciseItem = new SectionUnitExerciseItem();
                sectionUnitExerciseItem.setSubjectId(getSubjectId());
                sectionUnitExerciseItem.setUnitId(chapterItem.getChapterId());
                sectionUnitExerciseItem.setUnitSort(unit.getSort());
                // The unit exercise row takes the index right after the sections (2 in the example
                // above) and appends 测.
                mainContentFragment.addSectionItem(sectionUnitExerciseItem.getUnitId(),sectionSort,sectionUnitExerciseItem);
                titles.add("测");
                // When AppConfig reports not online, a whole-subject exercise row follows at index
                // sectionSort + 1 with the label 全测. Each chapter therefore ends with one or two
                // extra rows.
                if(AppConfig.getInstace().isNotOnline()){
                    SectionSubjectExerciseItem sectionSubjectExerciseItem = new SectionSubjectExerciseItem();
                    sectionSubjectExerciseItem.setSubjectId(getSubjectId());
                    sectionSubjectExerciseItem.setUnitId(chapterItem.getChapterId());
                    mainContentFragment.addSectionItem(sectionSubjectExerciseItem.getUnitId(),sectionSort+1,sectionSubjectExerciseItem);
                    titles.add("全测");
                }
                chapterSort++;

            }
            mainContentFragment.expandAllChild();
            mainContentFragment.notifyDataSetChanged();
            // The rebuild counts as finished from here on, so a later showTeachers may clear the
            // list and rebuild it again.
            loadingTeachers = false;
            runInitTask();
            if (mContextDelegate.isDialogShowing(LoadingDialog.class)) {
                mContextDelegate.dismissDialog(LoadingDialog.class);
            }
        }
    }

    /**
     * Accessors over the logic singletons; SectionLoadTask reaches ExciseLogic through the second
     * one.
     */
    final QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    final ExciseLogic getExciseLogic() {
        return ExciseLogic.getInstance();
    }

    /**
     * Saves the subject id and the promotion info as JSON. onRestoreInstanceState reads back only
     * the subject id, into the inherited subjectId field.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentSubjectId", getSubjectId());
        if(salesPromotionInfo!=null){
            outState.putString("salesPromotionInfo",salesPromotionInfo.writeJson());
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.subjectId = savedInstanceState.getInt("currentSubjectId");
    }

    /**
     * Used by refreshData. It loads the subjects, marks the title bar as multi-subject when more
     * than one exists, renders them and restarts the teacher load. The static onlyOneSubject flag
     * is only ever set to false in this code.
     */
    class SubjectDropDownLoadTask extends AsyncTask<Void, Void, List<SelectSubjectDropDownItem>> {

        @Override
        protected List<SelectSubjectDropDownItem> doInBackground(Void... voids) {
            return loadSubjectsForDropDown(voids);
        }

        @Override
        protected void onPostExecute(List<SelectSubjectDropDownItem> selectSubjectDropDownItems) {
            applySubjectDropDown(selectSubjectDropDownItems);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected List<SelectSubjectDropDownItem> loadSubjectsForDropDown(Void... voids) {
            return SubjectLogic.getInstance().getListSubjectOfExam();
        }

        protected void applySubjectDropDown(List<SelectSubjectDropDownItem> dropDownItems) {
            super.onPostExecute(dropDownItems);
            if (dropDownItems.size() > 1) {
                SpinnerTitleBar.onlyOneSubject = false;
            }
            titleBar.renderSubjects(dropDownItems);
            // Reuses the current id, so a refresh reloads the teachers and therefore rebuilds the
            // list for the same subject.
            UniHomeActivity.this.setSubjectId(UniHomeActivity.this.getSubjectId());
        }
    }

    /**
     * Same query as the drop-down task, but it only renders the subjects and logs their count,
     * without touching the teachers or the list.
     */
    class SubjectListLoadTask extends AsyncTask<Void, Void, List<SelectSubjectDropDownItem>> {

        @Override
        protected List<SelectSubjectDropDownItem> doInBackground(Void... voids) {
            return loadSubjectsOfExam(voids);
        }

        @Override
        protected void onPostExecute(List<SelectSubjectDropDownItem> selectSubjectDropDownItems) {
            renderSubjectTitles(selectSubjectDropDownItems);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected List<SelectSubjectDropDownItem> loadSubjectsOfExam(Void... voids) {
            return SubjectLogic.getInstance().getListSubjectOfExam();
        }

        protected void renderSubjectTitles(List<SelectSubjectDropDownItem> dropDownItems) {
            super.onPostExecute(dropDownItems);
            titleBar.renderSubjects(dropDownItems);
            Log.i("jun_tag","jun_tag titleBar subject count: " + dropDownItems.size());
        }
    }

    /**
     * Opens the key-point list in review mode for the current subject through the login-gated
     * launcher, with request code 0.
     */
    private void startKeypointList() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("reviewKeypoint", true);
        bundle.putInt("subjectId", getSubjectId());
        ActivityUtils.startActivityForResultNeedLogin(getActivity(), KeypointListActivity.class, bundle, 0);
    }

    final void startWrongAndCollectedQuestions() {
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", getSubjectId());
        ActivityUtils.startActivityForResultNeedLogin(getActivity(), WrongAndCollectedQuestionActivity.class, bundle, 0);
    }

    /**
     * Opens QuestionActivity as exercise type 1 with the 天天刷题 title. Like the other launchers, it
     * goes through startActivityForResultNeedLogin with request code 0.
     */
    final void startDailyPractice(){
        Bundle bundle = new Bundle();
        bundle.putInt("subjectId", getSubjectId());
        bundle.putInt("exerciseType", 1);
        bundle.putString("title", "天天刷题");
        ActivityUtils.startActivityForResultNeedLogin(getActivity(), QuestionActivity.class, bundle, 0);

    }
    /**
     * Subscribes this activity to every action that onBroadcast handles, on top of the parent's
     * configuration.
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("update.version.info", this)
                .addConfig("finish.sync", this)
                .addConfig("check.user.data.sync", this)
                .addConfig("content.sync", this)
                .addConfig("download.user.data.sync", this)
                .addConfig("upload.user.data.sync", this)
                .addConfig("update.data", this)
                .addConfig("update.home.data", this)
                .addConfig("start.sync", this)
                .addConfig("already.login",this);
    }

    /**
     * The version action is tested apart from the chain below, and its update dialog is offered
     * only while the app is in the foreground. "finish.sync" posts the done message and a dismiss
     * task only in the foreground; the other sync actions post their message regardless.
     * "update.data" starts another sync, and "update.home.data" rebuilds the list for the current
     * subject.
     */
    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (intent.getAction().equals("update.version.info")) {
            if (UniRuntime.getInstance().isCurrentlyForgeGround()) {
                UpdateDialogFragment.showUpdateDialogIfNeed(mContextDelegate, false);
            }
        }
        String action = intent.getAction();
        if (action.equals("finish.sync")) {
            if (UniRuntime.getInstance().isCurrentlyForgeGround()) {
                showSyncMessage("同步数据完成");
                UniRuntime.getInstance().postRunnable(new DataSyncDismissTask(this));
            }
        } else if (action.equals("content.sync")) {
            showSyncMessage("正在同步数据...");
        } else if (action.equals("check.user.data.sync")) {
            showSyncMessage("正在检查用户数据同步...");
        } else if (action.equals("download.user.data.sync")) {
            showSyncMessage("正在下载用户数据...");
        } else if (action.equals("upload.user.data.sync")) {
            showSyncMessage("正在上传用户数据...");
        } else if (action.equals("update.data")) {
            initSlidingMenu();
        } else if (action.equals("update.home.data")) {
            refreshData(this.getSubjectId());
        } else if (action.equals("start.sync")) {
            showSyncMessage("开始同步数据");
        } else if (action.equals("already.login")) {
            mContextDelegate.showDialog(AlreadyLoginDialogFragment.class);
        }
    }

    /**
     * Every sync message, whether it comes from a broadcast or from a listener callback, goes
     * through UniRuntime.postRunnable as a DataSyncShowTask.
     */
    void showSyncMessage(String message) {

        UniRuntime.getInstance().postRunnable(new DataSyncShowTask(this, message));
    }

    /**
     * Shows titles.get(position) in the anchor view. A non-TextView anchor or a position past the
     * end of titles is logged and ignored. After that, the promotion banner slides out when the
     * list is past position 0 while the banner is visible, and slides back in at position 0 when
     * it is gone.
     */
    @Override
    public void onPositionChanged(ExtendedExpandableListView listView, int position, View anchor) {
        try{

            TextView span =  (TextView)anchor;
            span.setText(titles.get(position));
        }catch (Exception e){
            FCLog.e(this, e);
        }
        if(homeSalesPromotionView!=null){
            if(position>0){
                if(homeSalesPromotionView.getVisibility()==View.VISIBLE){
                    playViewAnimation(homeSalesPromotionView, R.anim.out_translate_top,new UniHomeOutAnimationListener(this));
                }
            }else{
                if(homeSalesPromotionView.getVisibility()==View.GONE){
                    playViewAnimation(homeSalesPromotionView,R.anim.in_translate_top,new UniHomeAnimationListener(this));
                }
            }
        }
    }

    /**
     * Set when an animation starts, and it blocks any other animation until reset. The field is
     * package-visible, and the listener objects passed to playViewAnimation are built with this
     * activity.
     */
    boolean animating = false;

    private void playViewAnimation(View animationView, int animationRosourceId, Animation.AnimationListener animationListener){
        //loadAnimation
        if(!animating){
            Animation animation = AnimationUtils.loadAnimation(this, animationRosourceId);
            animation.setAnimationListener(animationListener);
            animationView.startAnimation(animation);
            animating = true;
        }
    }


    /**
     * These SyncService callbacks mirror the broadcast actions with the same messages;
     * onFinishContentSync shows nothing.
     */
    @Override
    public void onStartSync() {
        showSyncMessage("开始同步数据");

    }

    @Override
    public void onProcessContentSync() {
        showSyncMessage("正在同步数据...");

    }

    @Override
    public void onFinishContentSync() {

    }

    @Override
    public void onCheckUserDataSync() {
        showSyncMessage("正在检查用户数据同步...");

    }

    @Override
    public void onUploadUserDataSync() {
        showSyncMessage("正在上传用户数据...");

    }

    @Override
    public void onDownloadUserDataSync() {
        showSyncMessage("正在下载用户数据...");

    }

    /**
     * Unlike the "finish.sync" broadcast, this always posts the message, with no foreground check,
     * and it dismisses through UniHomeDismissTask.
     */
    @Override
    public void onFinishSync() {
        showSyncMessage("同步数据完成");
        UniRuntime.getInstance().postRunnable(new UniHomeDismissTask(this));
    }

    /**
     * The sync listener is unregistered before unbinding, while syncBinder is still usable. The
     * service is then stopped outright, and unregistering from EventBus ends the delivery of
     * countdown events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownPresenter.stopCountDown(getSubjectId());
        syncBinder.unRegisterOnSyncListener(this);
        unbindService(syncConnection);
        stopService(new Intent(this, SyncService.class));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the teacher array as JSON under "teachers" and opens the details screen without login
     * gating.
     */
    final void openTeacherDetails(){
        Bundle bundle = new Bundle();
        bundle.putString("teachers", JsonMapper.arrayToJson(teachers));
        ActivityUtils.toActivity(getActivity(), TeacherDetailsActivity.class,bundle);
    }
    /**
     * Presenter callback. The teachers are stored even when a rebuild is already running, because
     * initTopListView reads them later. Otherwise it clears all rows and titles together and loads
     * units for the subjectId field.
     */
    @Override
    public void showTeachers(Teacher[] teachers) {
       this.teachers = teachers;
        FCLog.d(this,"initData");
        if (!loadingTeachers) {
            loadingTeachers = true;
            mainContentFragment.clearAllItems();
            titles.clear();
            new UniHomeActivity.UnitLoadTask().execute(subjectId);
        }
    }

    /**
     * A purchased subject is recorded with PayLogic and the data refreshed; otherwise the pay
     * dialog is shown.
     */
    @Override
    public void showPayView(int subjectId, boolean isPurchased) {
        if(isPurchased){
            PayLogic.getInstace().addPurchase(subjectId);
            refreshData(subjectId);
        }else {
            mContextDelegate.showDialog(PayDialogFragment.class);
        }
    }

    @Override
    public void showProgress() {
        mContextDelegate.showDialog(CheckSubjectStatusDialog.class);
    }

    /**
     * Dismisses the purchase-check dialog only when it is showing.
     */
    @Override
    public void dismissProgress() {
        if(mContextDelegate.isDialogShowing(CheckSubjectStatusDialog.class)){
            mContextDelegate.dismissDialog(CheckSubjectStatusDialog.class);
        }
    }

    /**
     * Always stores the info. Both promotion views are built and attached only on the first call
     * with non-null info, and later calls do not re-render them. A null argument leaves the views
     * untouched.
     */
    public void showViews(SalesPromotionInfo sales) {
        this.salesPromotionInfo = sales;
        if(sales!=null) {
            FCLog.d(this,"salesPromotionInfo:"+sales.writeJson());
            if (homeSalesPromotionView == null && slidingSalesPromotionView == null ) {
                FCLog.d(this,"salesPromotionInfo:"+sales.writeJson());
                slidingSalesPromotionView = new SlidingSalesPromotionView(getActivity());
                slidingSalesPromotionView.render(sales);
                homeSalesPromotionView = new HomeSalesPromotionView(getActivity());
                homeSalesPromotionView.render(sales);
                menuFragment.getSlidingView().addFootView(slidingSalesPromotionView);
                mainContentFragment.addSalesPromotionView(homeSalesPromotionView);
            }
        }
    }

    /**
     * EventBus delivers the onEventMainThread handlers on the main thread while this activity is
     * registered. A countdown change stores the day and time, clears resettingCountDown and
     * refreshes the list for the event's subject.
     */
    public void onEventMainThread(CountdownEvent.OnCountdownChangedEvent event) {
        this.examDay = event.getDay();
        this.examTime = event.getExamTime();
        resettingCountDown = false;
        FCLog.d(this,"onCountDownDayChanged day:"+this.examDay);
        refreshData(event.getSubjectId());
    }

    /**
     * Stores the day and time like the change event, but does not refresh the list.
     */
    public void onEventMainThread(CountdownEvent.OnShowCountdownEvent event){
        this.examDay = event.getDay();
        this.examTime = event.getExamTime();
        resettingCountDown = false;
        FCLog.d(this,"showCountDownView day:"+this.examDay);
    }

    /**
     * Asks the presenter for the exam time; the answer comes back as OnExamTimeQueryedEvent, which
     * opens the date picker.
     */
    public void onEventMainThread(SetExamClickTimeEvent event) {
        countDownPresenter.getTime(getSubjectId());
    }

    /**
     * Forwards the picked exam time for the current subject.
     */
    public void onEventMainThread(SetCountDownEvent event) {
        countDownPresenter.setCountDown(getSubjectId(),event.getExamTime());
    }

    /**
     * True from a reset event until the next countdown change or show event.
     */
    boolean resettingCountDown = false;

    public void onEventMainThread(CountdownEvent.OnResetCountDownTimeEvent event){
        resettingCountDown = true;
        refreshData(event.getSubjectId());

    }

    /**
     * Exam time from the latest countdown event; 0 until one arrives.
     */
    long examTime = 0;

    public void onEventMainThread(CountdownEvent.OnExamTimeQueryedEvent event){
        mContextDelegate.showDialog(DatePickerFragmentDialog.class, DatePickerFragmentDialog.setExamTime(event.getExamTime()));
    }

    /**
     * Progress dialog with a fixed sync message, plus a title that can be set before its views
     * exist.
     */
    public static class DataSyncProgressFragment extends ProgressDialogFragment {
        private Dialog dialog;
        private String title;

        @Override
        protected void afterViewsInflate(Dialog dialog) {
            super.afterViewsInflate(dialog);
            this.dialog = dialog;
            // Applies a title that setTitle received before the dialog was stored.
            if (title != null) setTitle(title);
        }

        @Override
        protected String getMessage() {
            return "正在同步数据...";
        }

        /**
         * Before afterViewsInflate has stored the dialog the title is kept and shown once it is.
         */
        public void setTitle(String title) {
            this.title = title;
            if (dialog == null) return;
            ProgressView progressView = (ProgressView) dialog.findViewById(R.id.progress_view);
            progressView.setTitle(title);
        }
    }

    /**
     * Has no body. The class itself is the key passed to showDialog, isDialogShowing and
     * dismissDialog around the list rebuild.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
    }

    /**
     * Keyed by class for showProgress and dismissProgress, with a fixed purchase-status message.
     */
    public static class CheckSubjectStatusDialog extends FCProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "检查购买状态";
        }
    }
}
