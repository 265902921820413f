/*
 * Bottom bar on a report question screen with collect, feedback and answer-card areas. init
 * inflates the layout, fills the annotated view fields and gives each area a click listener built
 * around this bar, and those listeners reach the QuestionBarBottomDelegate stored in delegate.
 * setCollected lets the owning screen set the collect state from data, and the viewX methods hand
 * out the three areas so callers can adjust them directly. applyTheme repaints the bar with the
 * bottom title-bar background.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCCheckableRelativeLayout;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.kaozhengbao.R;

public class ReportQuestionBarBottom extends FCRelativeLayout {
	@ViewId(R.id.layout_collect)
	FCCheckableRelativeLayout collectLayout;
	@ViewId(R.id.layout_tucao)
	private View tucaoLayout;
	@ViewId(R.id.ctv_collect)
	private CheckedTextView collectCheckBox;
	@ViewId(R.id.layout_answer_card)
	private FrameLayout answerCardLayout;
	@ViewId(R.id.tv_tucao)
	private TextView tucaoText;
	@ViewId(R.id.tv_answercard)
	private TextView answerCardText;
	/**
	 * Set through setDelegate or QuestionBarBottomDelegate.delegate; the click listeners use it,
	 * so it should be set before the user can tap.
	 */
	QuestionBarBottomDelegate delegate;

	public ReportQuestionBarBottom(Context context) {
		super(context);
	}
	public ReportQuestionBarBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ReportQuestionBarBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_report_question_title_bar_bottom, this);
		// Must run after inflate so the @ViewId fields point at the inflated views before
		// listeners are attached to them.
		Injector.inject(this,this);
		collectLayout.setOnClickListener(new ReportQuestionBarBottomCollectClick(this));
		tucaoLayout.setOnClickListener(new ReportQuestionBarBottomFeedbackClick(this));
		answerCardLayout.setOnClickListener(new ReportQuestionBarBottomAnswerCardClick(this));
	}
	
	/**
	 * Callbacks for the bar's actions; onCenterBtnClicked takes a canNext flag and returns a
	 * boolean decided by the implementation.
	 */
	public abstract static class QuestionBarBottomDelegate{
		public void delegate(ReportQuestionBarBottom qb){
			qb.setDelegate(this);
		}
		public abstract void onAnswerCardClicked();
		public abstract void onFeedBackBtnClicked();
		public abstract void onCommitClicked();
		public abstract void onCollectQuestionBtnClicked(boolean isCollect);
		public abstract boolean onCenterBtnClicked(boolean canNext);
	}

	public void setDelegate(QuestionBarBottomDelegate delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Only sets the checked state of the collect layout; no delegate method is called, so loading
	 * saved data does not look like a user click.
	 */
	public void setCollected(boolean collected){
		collectLayout.setChecked(collected);
	}
	
	public View viewTucao(){
		return tucaoLayout;
	}
	
	public View viewCollect(){
		return collectLayout;
	}
	
	public View viewAnswerCard(){
		return answerCardLayout;
	}
	/**
	 * Calls the parent theme first, then sets the bottom bar background drawable.
	 */
	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(this, R.drawable.shape_title_bar_bg_bottom);
	}
}
