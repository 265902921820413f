/*
 * Shows a study-progress summary after practice: how many keypoints were newly mastered and how
 * many forgotten, with the keypoints of each group listed. Callers pass arguments built by
 * newBundle; initView decodes the keypoint JSON into a map from keypoint id to KeypointWithSort,
 * parses the analysis JSON into KeypointAnalysisData, and looks up each analysed id in the map to
 * build text rows separated by divider views. The progress text view is handed to a
 * StudyProgressRunnable on the delegate's single-thread pool, and both count labels blink with one
 * shared animation. The negative button broadcasts a kill of all activities and opens
 * UniHomeActivity.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.data.question.KeypointAnalysisData;
import com.lannelix.kaozhengbao.data.report.KeypointWithSort;
import com.lannelix.kaozhengbao.fragment.base.BaseCommonDialogFragment;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class StudyProgressDialogFragment extends BaseCommonDialogFragment {
    public static final int NOCONTENTMODE = 0;          //没有内容模式
    public static final int HASCONTENTMODE = 1;          //有内容模式

    /**
     * Compared against the grasp and no_grasp counts and the mode argument; oneValue is compared
     * against the size of each keypoint list.
     */
    private static final int zeroValue = 0;
    private static final int oneValue = 1;
    private TextView graspCountText;
    private TextView noGraspCountText;

    private Map<Integer, KeypointWithSort> keypointMap;       //keypointId为key,KeypointWithSort为Values的map

    private RelativeLayout graspAboveLayout;
    private RelativeLayout noGraspAboveLayout;
    private Animation blinkAnimation;
    private KeypointAnalysisData analysisData;
    private TextView itemText;
    float progressRatio;

    /**
     * The bundle has no "mode" entry, and Bundle.getInt returns 0 for a missing key, so a dialog
     * built from this bundle alone hides the confirm layout.
     */
    public static Bundle newBundle(String kpAnalysisData, String keypoints, int grasp, int noGrasp, int exerciseId, int graspDegree) {
        Bundle bundle = new Bundle();
        bundle.putString("keypoints", keypoints);
        bundle.putInt("grasp", grasp);
        bundle.putInt("no_grasp", noGrasp);
        bundle.putInt("exercise_id", exerciseId);
        bundle.putInt("grasp_degree", graspDegree);
        bundle.putString("kpAnalysisData", kpAnalysisData);
        return bundle;
    }

    private Handler handler = null;

    /**
     * Uses the object's own hashCode, so each dialog instance reports its own value.
     */
    @Override
    public int getComponentHash() {
        return hashCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_study_progress_dialog;
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        //确认
    }

    @Override
    protected void onNegativeButtonClick() {
        super.onNegativeButtonClick();
        // All activities are asked to close by broadcast before the home screen is started and
        // this activity finishes.
        mContextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));
        ActivityUtils.toActivity(getActivity(), UniHomeActivity.class);
        getActivity().finish();
    }

    @Override
    protected void initView(Dialog dialog) {
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_text_animation);
        TextView description = (TextView) dialog.findViewById(R.id.text_description);
        description.setText("Title");                                        //设置描述
        // Starts as an empty map so a missing "keypoints" argument still leaves a map to look ids
        // up in; jsonToMap replaces it when the argument is present.
        keypointMap = new HashMap<Integer, KeypointWithSort>();
        if (getArguments() != null
                && getArguments().containsKey("keypoints")) {
            final String keypointJson = getArguments().getString("keypoints");
            keypointMap = JsonMapper.jsonToMap(
                    keypointJson, new KeypointMapTypeToken(this));
        }

        TextView textStudyProgress = (TextView) dialog.findViewById(R.id.text_study_progress);  //已学习的数量
        TextView textProgressPercent = (TextView) dialog.findViewById(R.id.text_study_progress_percent);    //进度百分比
        mContextDelegate.execTaskInSingleThreadPool(new StudyProgressRunnable(this, textStudyProgress));

        LinearLayout linearLayoutGrasp = (LinearLayout) dialog.findViewById(R.id.dialog_grasp_tv_add);
        LinearLayout linearLayoutNoGrasp = (LinearLayout) dialog.findViewById(R.id.dialog_no_grasp_tv_add);

        graspCountText = (TextView) dialog.findViewById(R.id.dialog_grasp_number);
        noGraspCountText = (TextView) dialog.findViewById(R.id.dialog_no_grasp_number);

        graspAboveLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_text_grasp_above);
        noGraspAboveLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_text_no_grasp_above);

        TextView titleDialog = (TextView) dialog.findViewById(R.id.dialog_study_progress_title);
        View mainCutLine = dialog.findViewById(R.id.main_cut_line);

        // The line between the two groups shows only when both counts are non-zero; for example
        // grasp 3 and no_grasp 0 hides it.
        if (getArguments().getInt("grasp") == zeroValue || getArguments().getInt("no_grasp") == zeroValue) {
            mainCutLine.setVisibility(View.GONE);
        } else {
            mainCutLine.setVisibility(View.VISIBLE);
        }

        if (getArguments().getInt("grasp") == zeroValue) {          //没有考点被掌握时隐藏 已掌握
            graspAboveLayout.setVisibility(View.GONE);
        } else {
            if (keypointMap != null) {
                try {
                    // If parsing throws, the exception is printed and analysisData keeps its
                    // earlier value, which is null unless a previous parse succeeded.
                    analysisData = JsonMapper.parseJsonObject(getArguments().getString("kpAnalysisData"), KeypointAnalysisData.class);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                if (analysisData != null) {
                    for (int i = 0; i < analysisData.getGraspKp().size(); i++) {
                        // Each mastered keypoint id is looked up in keypointMap and shown as unit,
                        // chapter and keypoint order joined by hyphens, two spaces, then the
                        // content, for example "2-3-5  text".
                        KeypointWithSort kpInfo = keypointMap.get(analysisData.getGraspKp().get(i));
                        String content = kpInfo.getUnitSort() + "-" + kpInfo.getChapterSort() + "-" + kpInfo.getSort() + "  " + kpInfo.getKp_content();
                        linearLayoutGrasp.addView(createItemView(content));
                        // A divider follows every row except the last, so three keypoints give
                        // three rows and two dividers.
                        if (i != analysisData.getGraspKp().size() - 1) {  //不是最后一个加分割线
                            if (analysisData.getGraspKp().size() == oneValue) {
                                continue;
                            } else {
                                linearLayoutGrasp.addView(createDividerView());
                            }
                        }
                    }
                }
            }
            graspAboveLayout.setVisibility(View.VISIBLE);
        }
        if (getArguments().getInt("no_grasp") == zeroValue) {             //没有考点没被掌握 隐藏 未掌握
            noGraspAboveLayout.setVisibility(View.GONE);
        } else {
            if (keypointMap != null) {
                try {
                    analysisData = JsonMapper.parseJsonObject(getArguments().getString("kpAnalysisData"), KeypointAnalysisData.class);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
            if (analysisData != null) {
                // The same row and divider building runs over the ids from getaGraspKp for the
                // forgotten group.
                for (int i = 0; i < analysisData.getaGraspKp().size(); i++) {
                    KeypointWithSort kpInfo = keypointMap.get(analysisData.getaGraspKp().get(i));
                    String content = kpInfo.getUnitSort() + "-" + kpInfo.getChapterSort() + "-" + kpInfo.getSort() + "  " + kpInfo.getKp_content();
                    linearLayoutNoGrasp.addView(createItemView(content));
                    if (i != analysisData.getaGraspKp().size() - 1) {
                        if (analysisData.getaGraspKp().size() == oneValue) {
                            continue;
                        } else {
                            linearLayoutNoGrasp.addView(createDividerView());
                        }
                    }
                }
            }
            noGraspAboveLayout.setVisibility(View.VISIBLE);

        }

        TextView noGraspDescription = (TextView) dialog.findViewById(R.id.dialog_no_grasp_summary);          //未掌握的描述
        graspCountText.setVisibility(View.VISIBLE);                 //新加的掌握数量显示
        // Counts show as "+ n" for mastered and "- n" for forgotten keypoints, and both labels
        // start the same Animation object.
        graspCountText.setText("+ " + getArguments().getInt("grasp"));
        graspCountText.startAnimation(blinkAnimation);
        noGraspCountText.setVisibility(View.VISIBLE);
        noGraspCountText.setText("- " + getArguments().getInt("no_grasp"));
        // The summary reads that n keypoints were forgotten and recommends consolidating them,
        // using the no_grasp count.
        noGraspDescription.setText("有" + getArguments().getInt("no_grasp") + "个考点遗忘了，建议巩固学习");
        noGraspCountText.startAnimation(blinkAnimation);

        // A mode of 0, which includes a missing "mode" argument, hides the confirm layout; any
        // other value shows it.
        if (getArguments().getInt("mode") == zeroValue) {
            ((LinearLayout) dialog.findViewById(R.id.layout_confirm)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) dialog.findViewById(R.id.layout_confirm)).setVisibility(View.VISIBLE);
        }

        // tvDesc comes from BaseCommonDialogFragment and is coloured green.
        tvDesc.setTextColor(getResources().getColor(R.color.main_green));

        applyTextColors(titleDialog, textStudyProgress, textProgressPercent);
    }

    /**
     * Day theme gives black text and any other theme white, matching the colours createItemView
     * uses for rows.
     */
    private void applyTextColors(TextView titleDialog, TextView textStudyProgress, TextView textProgressPercent) {
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            titleDialog.setTextColor(getResources().getColor(R.color.black));
            textStudyProgress.setTextColor(getResources().getColor(R.color.black));
            textProgressPercent.setTextColor(getResources().getColor(R.color.black));
        } else {
            titleDialog.setTextColor(getResources().getColor(R.color.white));
            textStudyProgress.setTextColor(getResources().getColor(R.color.white));
            textProgressPercent.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected String getPositiveButtonLabel() {
        return "我知道了";
    }

    @Override
    protected String getNegativeButtonLabel() {
        return "看掌握进度";
    }

    @SuppressLint("NewApi")
    private View createDividerView() {
        View dividerView = new View(getActivity());
        dividerView.setBackgroundColor(getResources().getColor(R.color.line));
        dividerView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1));
        dividerView.setPadding(3, 5, 0, 0);
        return dividerView;
    }

    /**
     * Each call replaces the itemText field with a new TextView, so the field only refers to the
     * last row created.
     */
    private TextView createItemView(String content) {
        itemText = new TextView(getActivity());
        itemText.setText(content);
        itemText.setPadding(5, 20, 60, 30);
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            itemText.setTextColor(getResources().getColor(R.color.black));
        } else {
            itemText.setTextColor(getResources().getColor(R.color.white));
        }
        return itemText;
    }

}
