/*
 * A TopListChildView that supplies its own layout and shows a total question count, a
 * correct-ratio text and the number in tv_kp_grasp. Each value is set by its own render method.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class TopBrushView extends TopListChildView {
    @ViewId(R.id.tv_total_question)
    private TextView tvTotalQuestion;

    @ViewId(R.id.right_ratio)
    private TextView rightRatio;

    @ViewId(R.id.right_ratio_point)
    private TextView rightRatioPoint;

    @ViewId(R.id.tv_kp_grasp)
    private TextView tvKpGrasp;

    public TopBrushView(Context context) {
        super(context);
    }

    /**
     * String.valueOf is needed because setText(int) would treat the number as a string resource
     * id; for example, 120 shows as "120".
     */
    public void renderTotalQuestionCount(int questionCount) {
        tvTotalQuestion.setText(String.valueOf(questionCount));
    }

    /**
     * The ratio arrives already formatted, so the caller decides the format, such as the percent
     * sign.
     */
    public void renderRightRatio(String rightRatioText) {
        rightRatio.setText(rightRatioText);
    }

    /**
     * Uses the same int-to-text conversion as the question count.
     */
    public void renderKpGrasp(int kpGrasp) {
        tvKpGrasp.setText(String.valueOf(kpGrasp));
    }



    @Override
    protected int getLayoutId() {
        // The layout must contain all four view ids the fields reference.
        return R.layout.view_top_section_brush_item;
    }
}
