/*
 * Uses the same layout, description and button label as SubjectGuideDialog; only the title image
 * differs, using the test-mode guide drawable.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.kaozhengbao.R;

public class TestGuideDialog extends GuideDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.view_guide_dialog;
    }

    @Override
    protected int getTitleImgResource() {
        return R.drawable.test_mode_guide_img;
    }

    @Override
    protected String getDesc() {
        return "使用万能的考证宝，\n请先从选择学习科目开始吧~";
    }

    @Override
    protected String getPositiveButtonLabel() {
        return "好的";
    }
}
