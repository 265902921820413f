/*
 * Top header of the home list, showing a forecast score and an exam countdown. The countdown area
 * switches between two states: a days-left display and a prompt to set the exam time. Callers move
 * between these states with renderCountdown and reset. The class gives its layout id to the base
 * class. In init it wires the exam-time area to post a click event. In applyTheme it restyles the
 * background, the header image, and the score widgets.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class TopHomeListHeaderView extends HomeListHeaderView {
	@ViewId(R.id.tv_forecast_score)
	private TextView forecastScoreView;
	@ViewId(R.id.bg_study_process)
	private LinearLayout studyProcessLayout;
	@ViewId(R.id.score_line)
	private View scoreLine;
	@ViewId(R.id.tv_forecast_score_prompt)
	private TextView forecastScorePrompt;
	@ViewId(R.id.tv_forecast_score_percent)
	private TextView forecastScorePercent;

	@ViewId(R.id.tv_countdown)
	private TextView countdownView;
	@ViewId(R.id.layout_exam_time)
	private LinearLayout examTimeLayout;
	@ViewId(R.id.tv_title)
	private TextView titleView;
	@ViewId(R.id.lb_day)
	private TextView dayLabel;

	public TopHomeListHeaderView(Context context) {
		super(context);
	}

	public void renderForecastScore(float forecastScore) {
		// The cast truncates toward zero, so 87.9 shows as 87 and -0.5 shows as 0.
		forecastScoreView.setText(String.valueOf((int) forecastScore));
	}

	public void renderCountdown(int countdown) {
		// This shows the day label again after reset has hidden it, so the two calls can alternate
		// freely.
		dayLabel.setVisibility(View.VISIBLE);
		this.titleView.setText("距考试");
		this.countdownView.setText(String.valueOf(countdown));
	}

	public void reset() {
		// Restores the prompt state: the title and countdown texts form a set-exam-time prompt,
		// and the day label is removed from the layout.
		this.titleView.setText("设置");
		this.countdownView.setText("考试时间");
		dayLabel.setVisibility(View.GONE);
	}

	@Override
	protected void init(Context context, LayoutInflater layoutInflater,
			AttributeSet attrs) {
		super.init(context, layoutInflater, attrs);
		// Only the bottom is padded, and the 10 is in raw pixels, not dp.
		setPadding(0, 0, 0, 10);
		// examTimeLayout is used right after super.init, so the base init must already have bound
		// the @ViewId fields.
		examTimeLayout.setOnClickListener(new ExamTimeClickListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_top_home_header_item;
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		this.getThemePlugin().applyBackgroundColor(this, R.color.main_bg);
		// bgImage comes from the base class.
		this.getThemePlugin().applyImageResource(bgImage,
				R.drawable.home_header_top_bg);
		this.getThemePlugin().applyBackgroundDrawable(studyProcessLayout,
				R.drawable.forecast_bg);
		this.getThemePlugin().applyBackgroundColor(scoreLine,
				R.color.home_text_color);
		this.getThemePlugin().applyTextColor(forecastScoreView,
				R.color.home_text_color);
		this.getThemePlugin().applyTextColor(forecastScorePrompt,
				R.color.home_text_color);
		this.getThemePlugin().applyTextColor(forecastScorePercent,
				R.color.home_text_color);
	}
}
