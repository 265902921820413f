/*
 * Guide dialog that uses the shared guide layout and subject header image, telling the user to
 * start by choosing a study subject, with an OK button label.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.kaozhengbao.R;

public class SubjectGuideDialog extends GuideDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.view_guide_dialog;
    }

    @Override
    protected int getTitleImgResource() {
        return R.drawable.subject_guide_top_img;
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
