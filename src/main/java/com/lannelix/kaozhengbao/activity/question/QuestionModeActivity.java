/*
 * A settings screen with three rows, for daily practice, section tests and chapter tests. Each row
 * has a title and a switch whose off text is "测试" and on text is "练习". Each switch starts from its
 * stored value in PrefStore, and each gets its own listener class. Theme colours are applied once
 * the views are found, and the switch track and background are changed only for the day theme.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.ui.switchbutton.Switch;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.ui.bar.BackBar;

public class QuestionModeActivity extends BaseActivity {
    @ViewId(R.id.titleBar)
    private BackBar titleBar;

    /**
     * The three rows come from one layout and share child ids, so the title and switch of each row
     * are found by searching inside that row.
     */
    @ViewId(R.id.item1)
    RelativeLayout brushModeItem;
    @ViewId(R.id.item2)
    RelativeLayout chapterModeItem;
    @ViewId(R.id.item3)
    RelativeLayout unitModeItem;

    private TextView brushModeTitle;
    private TextView chapterModeTitle;
    private TextView unitModeTitle;

    private Switch brushModeSwitch;
    private Switch chapterModeSwitch;
    private Switch unitModeSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        titleBar.setTitle("设置做题模式");
        //天天刷题配置初始化
        brushModeTitle = (TextView) brushModeItem.findViewById(R.id.tv_title);
        brushModeTitle.setText("天天刷题");
        //章节配置初始化
        chapterModeTitle = (TextView) chapterModeItem.findViewById(R.id.tv_title);
        chapterModeTitle.setText("本节测试");
        //章配置初始化
        unitModeTitle = (TextView) unitModeItem.findViewById(R.id.tv_title);
        unitModeTitle.setText("本章测试");

        // A checked switch shows "练习" and an unchecked one shows "测试".
        brushModeSwitch = (Switch) brushModeItem.findViewById(R.id.switch_mode);
        brushModeSwitch.setTextOff("测试");
        brushModeSwitch.setTextOn("练习");
        chapterModeSwitch = (Switch) chapterModeItem.findViewById(R.id.switch_mode);
        chapterModeSwitch.setTextOff("测试");
        chapterModeSwitch.setTextOn("练习");
        unitModeSwitch = (Switch) unitModeItem.findViewById(R.id.switch_mode);
        unitModeSwitch.setTextOff("测试");
        unitModeSwitch.setTextOn("练习");

        // The stored modes are set before the listeners are attached, so setting the starting
        // state does not fire them.
        brushModeSwitch.setChecked(DataSource.getInstance().getPrefStore().getBrushMode());
        chapterModeSwitch.setChecked(DataSource.getInstance().getPrefStore().getChapterMode());
        unitModeSwitch.setChecked(DataSource.getInstance().getPrefStore().getUnitMode());

        brushModeSwitch.setOnCheckedChangeListener(new BrushModeCheckListener(this));
        chapterModeSwitch.setOnCheckedChangeListener(new ChapterModeCheckListener(this));
        unitModeSwitch.setOnCheckedChangeListener(new UnitModeCheckListener(this));
        // Must run after the lookups above, because it themes the title and switch fields found
        // there.
        applyThemeAfterInitView();
    }

    public void applyThemeAfterInitView() {
        // Backgrounds and text colours go through the theme plugin and use colour resource ids.
        getThemePlugin().applyBackgroundColor(brushModeItem, R.color.bg_main_container);
        getThemePlugin().applyBackgroundColor(chapterModeItem, R.color.bg_main_container);
        getThemePlugin().applyBackgroundColor(unitModeItem, R.color.bg_main_container);

        getThemePlugin().applyTextColor(brushModeTitle, R.color.main_text_color);
        getThemePlugin().applyTextColor(chapterModeTitle, R.color.main_text_color);
        getThemePlugin().applyTextColor(unitModeTitle, R.color.main_text_color);

        // Only the day theme replaces the track drawable and sets a white background. Other themes
        // keep the switches' default look.
        if(getThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY){
            brushModeSwitch.setTrackResource(R.drawable.switch_track_custom_day);
            brushModeSwitch.setBackgroundResource(R.color.white);
            chapterModeSwitch.setTrackResource(R.drawable.switch_track_custom_day);
            chapterModeSwitch.setBackgroundResource(R.color.white);
            unitModeSwitch.setTrackResource(R.drawable.switch_track_custom_day);
            unitModeSwitch.setBackgroundResource(R.color.white);
        }
    }

}
