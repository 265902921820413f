/*
 * Header row for a keypoint detail screen, built on HomeListHeaderView with its own layout and
 * 10dp side padding. It shows a study-count label, a flag label and a grasp icon. Whenever
 * applyTheme runs, it recolours these views and resets their left icons. Callers fill it through
 * setStudyTimes and renderTvGrasp, or reach the views directly through the accessor methods.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.home.HomeListHeaderView;

public class KeypointDetailHedaer extends HomeListHeaderView {

    @ViewId(R.id.tv_study_times)
    private TextView studyTimesView;

    @ViewId(R.id.tv_flag)
    private TextView flagView;

    @ViewId(R.id.tv_grasp)
    private ImageView graspView;
    @ViewId(R.id.item_detail_header_bottom_line)
    private View bottomLine;

    public KeypointDetailHedaer(Context context) {
        super(context);

        // dip2pix converts 10 dp to pixels for the screen, so the side padding scales with
        // density; top and bottom padding stay 0.
        int padding10 = UIUtils.dip2pix(10);
        this.setPadding(padding10, 0, padding10, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_kp_detail_header;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyTextColor(studyTimesView, R.color.main_text_color);
        getThemePlugin().applyTextColor(flagView, R.color.main_text_color);
        getThemePlugin().applyBackgroundColor(bottomLine, R.drawable.list_kp_divider);

        // Left icons only: the zero arguments leave the top, right and bottom slots empty. Each
        // drawable id is passed through ThemeUtils.processDrawableResId with the context before
        // use.
        studyTimesView.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.processDrawableResId(getContext(), R.drawable.ic_read_times), 0, 0, 0);
        flagView.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.processDrawableResId(getContext(), R.drawable.ic_flag), 0, 0, 0);
    }

    public TextView tvFlag() {
        return flagView;
    }

    /**
     * Builds the label from a fixed prefix and suffix, so times 3 gives 已学习3次 (studied 3 times).
     */
    public void setStudyTimes(int times) {
        studyTimesView.setText("已学习" + times + "次");
    }

    /**
     * Any value above zero selects the grasped icon, and zero or a negative value selects the
     * normal one; both go through the theme plugin.
     */
    public void renderTvGrasp(int studyHere) {
        if (studyHere > 0) {
            getThemePlugin().applyImageResource(graspView, R.drawable.ic_kp_list_grasp);
        } else {
            getThemePlugin().applyImageResource(graspView, R.drawable.ic_kp_list_grasp_normal);
        }
    }

    public ImageView tvGrasp() {
        return graspView;
    }

    public TextView tvStudyTimes() {
        return studyTimesView;
    }
}
