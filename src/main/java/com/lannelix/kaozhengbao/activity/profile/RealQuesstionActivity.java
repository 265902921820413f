/*
 * Loads the user's papers in the background and shows them in an expandable list, grouped by paper
 * type. Two shared maps drive both the adapter and the click handling: groupTypes maps a group
 * position to a type key, and groupPapers maps that key to its papers. Tapping a paper with status
 * 2 opens an alert dialog, and the dialog's answer comes back as a broadcast. The confirm button
 * starts QuestionActivity again, and cancelling opens ReportActivity for the earlier attempt; a
 * paper with any other status goes straight to QuestionActivity. Whenever a started activity
 * returns, the screen marks its own result as needing a refresh and reloads the papers.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.ResultActivity;
import com.lannelix.kaozhengbao.activity.question.QuestionActivity;
import com.lannelix.kaozhengbao.activity.question.ReportActivity;
import com.lannelix.kaozhengbao.constants.StatisticConst;
import com.lannelix.kaozhengbao.data.question.UserPaper;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.fragment.dialog.PaperAlertDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.paper.PaperGroupView;
import com.lannelix.kaozhengbao.ui.paper.PaperItemCell;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;

public class RealQuesstionActivity extends ResultActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener{
    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.expand_listview)
    ExpandableListView expandListView;
    PaperListAdapter paperAdapter;
    private UserPaper selectedPaper;
    private PaperAlertDialogFragment alertDialog;
    /**
     * Maps a group position to a type key. getGroupCount uses its size, so positions must run from
     * 0 to size-1 without gaps: a missing position returns null, and unboxing that null in the
     * lookups and switches throws a NullPointerException.
     */
    HashMap<Integer, Integer> groupTypes = new HashMap<Integer, Integer>();
    /**
     * Maps a type key from groupTypes to its papers. Every key present in groupTypes needs a list
     * here, or getChildrenCount calls size() on null.
     */
    HashMap<Integer, List<UserPaper>> groupPapers = new HashMap<Integer, List<UserPaper>>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle();
        setupAdapter();
        loadPapers();
    }

    private void setupAdapter() {
        paperAdapter = new PaperListAdapter();
        expandListView.setAdapter(paperAdapter);
        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);
    }

    private void loadPapers() {
        // The loading dialog is shown before the task is queued. Each call, including the one in
        // onActivityResult, queues a new task on the single-thread pool.
        mContextDelegate.showDialog(LoadingPaperDialogFragment.class);
        LoadPapersTask task = new LoadPapersTask(this);
        mContextDelegate.execTaskInSingleThreadPool(task);
    }

    private void setupTitle() {
        // Reads the title from the launching intent; without that extra the title is null.
        titleBar.setTitle(getIntent().getStringExtra("real_quesstion_title"));
    }

    @Override
    public void applyTheme() {
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_quesstion;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        
        // Returning true consumes the group click, so tapping a header does not expand or collapse
        // its group.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        FCLog.d(this, "groupPosition:" + groupPosition + " childPosition:" + childPosition);
        // Two-step lookup: group position to type key, then type key to that type's list, then the
        // child at childPosition.
        UserPaper userPaper = groupPapers.get(groupTypes.get(groupPosition)).get(childPosition);
        selectedPaper = userPaper;
        
        // status 2: already completed
        if(userPaper.getStatus() == 2){
            // selectedPaper is set before the dialog opens because onBroadcast reads it when the
            // dialog is answered. The message joins the paper name, two tabs and the number of
            // times it was tested.
            alertDialog = mContextDelegate.showDialog(PaperAlertDialogFragment.class,
                    PaperAlertDialogFragment.newBundle("", userPaper.getName()+"\t\t已测试："+userPaper.getTestTime()+"次"));
            
        }else{
            // Papers with any status other than 2 open QuestionActivity directly, with request
            // code 0, so onActivityResult reloads the list afterwards.
            Bundle bundle = new Bundle();
            bundle.putInt("subjectId", DataSource.getInstance().getPrefStore().getCurrentSubjectId());
            bundle.putInt("paperId", userPaper.getId());
            bundle.putInt("exerciseType", 4);
            bundle.putString("title", userPaper.getName());
            ActivityUtils.startActivityForResultNeedLogin(getActivity(), QuestionActivity.class, bundle,
                    0);
        }
        return false;
    }
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Both dialog actions are routed to onBroadcast, so confirming and cancelling the paper
        // alert each lead to a different screen.
        return super.onCreateBroadcastConfig().addConfig(
                "DIALOG_BUTTON_CLICKED", this)
                .addConfig("DIALOG_CANCELED", this);
    }
    
    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent buttonsIntent = new DialogButtonClickIntent(intent);
            // Only broadcasts that match this activity and PaperAlertDialogFragment are handled;
            // other dialogs' button clicks are ignored here.
            if (buttonsIntent.match(this, PaperAlertDialogFragment.class)) {
                // Builds the same extras as the direct path in onChildClick, so confirming starts
                // the selected paper again.
                Bundle bundle = new Bundle();
                bundle.putInt("subjectId", DataSource.getInstance().getPrefStore().getCurrentSubjectId());
                bundle.putInt("paperId", selectedPaper.getId());
                bundle.putInt("exerciseType", 4);
                bundle.putString("title", selectedPaper.getName());
                ActivityUtils.startActivityForResultNeedLogin(getActivity(), QuestionActivity.class, bundle,
                        0);
            }
         
        }else if(intent.getAction().equals("DIALOG_CANCELED")){
            
            DialogButtonClickIntent buttonsIntent = new DialogButtonClickIntent(intent);
            if(buttonsIntent.match(this, PaperAlertDialogFragment.class)){
                Bundle bundle = new Bundle();
                // The report screen gets the paper's history exercise id, and chapterId is filled
                // with the paper id as well.
                bundle.putInt("exerciseId", selectedPaper.getHistroyExerciseId());
                bundle.putInt("exerciseType", 4);
                bundle.putInt("paperId", selectedPaper.getId());
                bundle.putInt("chapterId", selectedPaper.getId());
                bundle.putString("title", selectedPaper.getName()+" 测试");
                bundle.putString("nodeName", selectedPaper.getName());
                ActivityUtils.startActivityForResultNeedLogin(getActivity(), ReportActivity.class, bundle, 0);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is set whatever resultCode is, so the caller is told to refresh after any
        // return. The reload lets status and score reflect the finished test.
        setResult(StatisticConst.NEED_REFRESH);
        loadPapers();
    }
    
    /**
     * Declared public static so the fragment framework can create it again without an enclosing
     * activity instance.
     */
    public static class LoadingPaperDialogFragment extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getResources().getString(R.string.loading_paper);
        }
    }
    
    /**
     * An inner class that reads groupTypes and groupPapers directly, so it shows whatever those
     * maps hold the next time the list redraws.
     */
    class PaperListAdapter extends BaseExpandableListAdapter{


        @Override
        public int getGroupCount() {
            return groupTypes.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupPapers.get(groupTypes.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupTypes.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPapers.get(groupTypes.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every id is 0; together with hasStableIds returning false, the list cannot tell rows
            // apart by id.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Recycled views are reused, so every group view must be a PaperGroupView for the
                // cast below to work.
                convertView = new PaperGroupView(getActivity());
            }
            String group = "";
            // Type 0 and type 1 get fixed labels, and any other type renders with an empty label.
            // For example, type 1 with a stored count of 5 renders as "预测试卷*5".
            switch (groupTypes.get(groupPosition)) {
            case 0:
                group = "历年真题";
                break;
            case 1:
                group = "预测试卷";
                break;

            }
            
            ((PaperGroupView)convertView).render(group + "*" + DataSource.getInstance().getPrefStore().getPaperCount(groupTypes.get(groupPosition)));
            
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
          
            if (null == convertView) {
                convertView = new PaperItemCell(getActivity());
            }
            UserPaper userPaper = groupPapers.get(groupTypes.get(groupPosition)).get(childPosition);
            PaperItemCell paperItemCell = (PaperItemCell) convertView;
            paperItemCell.getLableView().setText(userPaper.getName());

            // Status 0 clears the score text, 1 shows the resume label, and 2 shows the score; any
            // other value makes no renderScore call on this cell.
            switch (userPaper.getStatus()) {
            case 0:
                paperItemCell.renderScore("");
                break;
            case 1:
                paperItemCell.renderScore("待继续");
                break;
            case 2:

                paperItemCell.renderScore("得分:" + userPaper.getScore());
                break;

            }
            switch (groupTypes.get(groupPosition)) {
            case 0:
                getThemePlugin().applyImageResource(paperItemCell.getImgLeft(), R.drawable.ic_real);
                break;
            case 1:
                getThemePlugin().applyImageResource(paperItemCell.getImgLeft(), R.drawable.ic_simulation);
                break;

            }
            // The top line shows only on the first child, and the bottom line only on the last,
            // where the label divider is hidden instead. A group with a single child shows both
            // lines.
            if (childPosition == 0) {
                paperItemCell.getLineTop().setVisibility(View.VISIBLE);
            } else {
                paperItemCell.getLineTop().setVisibility(View.GONE);
            }

            if (isLastChild) {
                paperItemCell.getLineBottom().setVisibility(View.VISIBLE);
                paperItemCell.getLableDivider().setVisibility(View.GONE);
            } else {
                paperItemCell.getLineBottom().setVisibility(View.GONE);
                paperItemCell.getLableDivider().setVisibility(View.VISIBLE);
            }
            return convertView;
        
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        
    }
    
}
