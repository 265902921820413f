/*
 * One row of the keypoint list, laid out horizontally. It shows the keypoint name, study count,
 * flag label, a progress eye with a line, and a grasp icon. Each setter updates one part of the
 * row and, based on its argument, chooses either a fixed or a ThemeUtils-resolved resource.
 * setKeypointListItem stores the list, position, section title, flag state and study count in
 * package-visible fields. The click listener created in the constructor is given this view.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.KeyPointListItem;

import java.util.List;

public class KeypointItemView extends KeypointReadItemView {

    @ViewId(R.id.tv_keypoint_name)
    private TextView nameView;
    @ViewId(R.id.tv_study_times)
    private TextView studyTimesView;
    @ViewId(R.id.tv_flag)
    private TextView flagView;
    @ViewId(R.id.img_eye)
    private ImageView eyeView;
    @ViewId(R.id.img_grasp)
    private ImageView graspView;
    @ViewId(R.id.v_line)
    private View lineView;
    List<KeyPointListItem> items;
    Context itemContext;
    int position;
    String sectionTitle;
    int flagState;
    int studyCount;

    public KeypointItemView(Context context) {
        super(context);
        itemContext = context;
        setOnClickListener(new KeypointDetailClickListener(this));
        setId(R.id.keypoint_list_item);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Runs after KeypointReadItemView.init, which sets VERTICAL, so this row ends up
        // horizontal.
        setOrientation(HORIZONTAL);
    }
    
    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyTextColor(nameView, R.color.main_text_color);

        // Uses the Drawable overload: the null arguments leave top, right and bottom empty, and
        // each icon comes from ThemeUtils.processDrawable.
        flagView.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.processDrawable(getContext(), R.drawable.ic_flag), null, null, null);
        studyTimesView.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.processDrawable(getContext(), R.drawable.ic_read_times), null, null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_keypoint_item;
    }

    public void setKeypointName(String name) {
        nameView.setText(name);
    }

    public void setKpExplain(String desc) {
    }

    public void setStudyTimes(int times) {
        studyTimesView.setText("已学习" + times + "次");
    }

    /**
     * Only state 0 hides the label. States 1 to 3 pick the 不懂 (not understood), 难点 (difficult) and
     * 重要 (important) texts. Any other value shows the view with whatever text it held before.
     */
    public void setFlag(int state) {
        if (state == 0) {
            flagView.setVisibility(View.GONE);
        } else {
            flagView.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case 0:
                flagView.setText("");
                break;
            case 1:
                flagView.setText("已标记为\"不懂\"");
                break;
            case 2:
                flagView.setText("已标记为\"难点\"");
                break;
            case 3:
                flagView.setText("已标记为\"重要\"");
                break;
        }
    }

    public void setStudyHere(int studyHere) {
        // A positive value uses the eye icon and the kp_list_line_grasp colour directly. Zero or
        // below uses the circle icon and line colour resolved through ThemeUtils.
        if (studyHere > 0) {
            eyeView.setImageResource(R.drawable.img_kp_list_eye);
            lineView.setBackgroundResource(R.color.kp_list_line_grasp);
        } else {
            eyeView.setImageResource(ThemeUtils.processDrawableResId(getContext(), R.drawable.img_kp_list_circle));
            lineView.setBackgroundResource(ThemeUtils.processColorResId(getContext(), R.color.kp_list_line));
        }
    }

    public void renderTvGrasp(int studyHere) {
        if (studyHere > 0) {
            graspView.setImageResource(R.drawable.ic_kp_list_grasp);
        } else {
            graspView.setImageResource(ThemeUtils.processDrawableResId(getContext(), R.drawable.ic_kp_list_grasp_normal));
        }
    }

    /**
     * Only stores the values, so nothing on screen changes. The list is kept by reference, not
     * copied.
     */
    public void setKeypointListItem(List<KeyPointListItem> items, int position, int studyCount, String sectionTitle, int state) {
        this.position = position;
        this.sectionTitle = sectionTitle;
        flagState = state;
        this.studyCount = studyCount;
        this.items = items;
    }
}
