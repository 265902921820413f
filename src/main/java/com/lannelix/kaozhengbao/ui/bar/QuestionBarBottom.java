/*
 * A bottom bar for questions whose layout follows the exercise mode passed to update: mode 0 gives
 * a 48 dip bar with answer card and commit buttons, and any other mode gives a 58 dip bar with a
 * center button instead. The center button switches between a check state and a continue state,
 * tracked in centerClicked, through clickTvCenter and resetCenterState. Collect, feedback,
 * answer-card, commit and center taps go to listeners that receive this bar, and a
 * QuestionBarBottomDelegate registered on the bar takes the callbacks.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCCheckableRelativeLayout;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.logic.exercisemode.ExerciseModeObserver;

public class QuestionBarBottom extends FCRelativeLayout implements ExerciseModeObserver {

	@ViewId(R.id.layout_collect)
	FCCheckableRelativeLayout collectLayout;
	@ViewId(R.id.layout_tucao)
	private View tucaoView;
	@ViewId(R.id.ctv_collect)
	private CheckedTextView collectCheck;
	@ViewId(R.id.layout_answer_card)
	private FrameLayout answerCardLayout;
	@ViewId(R.id.layout_commit)
	private FrameLayout commitLayout;
	@ViewId(R.id.tv_tucao)
	private TextView tucaoText;
	@ViewId(R.id.tv_answercard)
	private TextView answerCardText;
	@ViewId(R.id.tv_commit)
	private TextView commitText;
	@ViewId(R.id.tv_center)
	TextView centerText;
	@ViewId(R.id.layout_center)
	private FrameLayout centerLayout;

	QuestionBarBottomDelegate delegate;
	/**
	 * True after clickTvCenter and false after resetCenterState; package-private so same-package
	 * classes can read it.
	 */
	boolean centerClicked = false;

	public QuestionBarBottom(Context context) {
		super(context);
	}

	public QuestionBarBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestionBarBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_question_title_bar_bottom, this);
		// The @ViewId fields are set only by injection, so it must come before the listener
		// wiring.
		Injector.inject(this, this);
		collectLayout.setOnClickListener(new QuestionBarBottomCollectListener(this));
		tucaoView.setOnClickListener(new QuestionBarBottomFeedBackListener(this));
		answerCardLayout.setOnClickListener(new QuestionBarBottomAnswerCardListener(this));
		commitLayout.setOnClickListener(new QuestionBarBottomCommitClick(this));
		centerText.setOnClickListener(new QuestionBarBottomCenterClick(this));
	}

	public void clickTvCenter() {
		centerClicked = true;
		showContinueState();
	}

	public void resetCenterState() {
		centerClicked = false;
		centerText.setEnabled(true);
		centerText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.selector_ic_check_answer, 0, 0);
		centerText.setText("检查");
	}

	/**
	 * Leaves the enabled state untouched; only resetCenterState sets it back to true.
	 */
	final void showContinueState() {
		centerText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.selector_ic_continue, 0, 0);
		centerText.setText("继续");
	}

	public void setDelegate(QuestionBarBottomDelegate delegate) {
		this.delegate = delegate;
	}

	public static abstract class QuestionBarBottomDelegate {
		/**
		 * Registers this delegate on the bar, replacing any previous one.
		 */
		public void delegate(QuestionBarBottom bottom) {
			bottom.setDelegate(this);
		}

		public abstract void onCollectQuestionBtnClicked(boolean checked);

		public abstract void onFeedBackBtnClicked();

		public abstract void onAnswerCardClicked();

		public abstract boolean onCenterBtnClicked(boolean centerClicked);

		public abstract void onCommitClicked();
	}

	public void setCollected(boolean c) {
		// Sets the collect layout's checked state directly from the caller's value.
		collectLayout.setChecked(c);
	}

	public View viewTucao() {
		return tucaoView;
	}

	public View viewCollect() {
		return collectLayout;
	}

	public View viewCommit() {
		return commitLayout;
	}

	public View viewAnswerCard() {
		return answerCardLayout;
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(this,
				R.drawable.shape_title_bar_bg_bottom);
	}

	@Override
	public void update(int mode) {
		if (mode == 0) {
			// getLayoutParams is null until the bar has layout params, so update must only be
			// called after the bar has them.
			getLayoutParams().height = UIUtils.dip2pix(48);
			requestLayout();
			getThemePlugin().applyBackgroundDrawable(this,
					R.drawable.shape_title_bar_bg_bottom);
			centerLayout.setVisibility(View.GONE);
			commitLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) commitLayout
					.getLayoutParams();
			// addRule adds to the existing params, so rules added in earlier calls stay in place;
			// the other branch removes none of them.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			commitLayout.setLayoutParams(layoutParams);
			answerCardLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams ansLayout = (LayoutParams) answerCardLayout.getLayoutParams();
			ansLayout.addRule(RelativeLayout.LEFT_OF, R.id.layout_commit);
			answerCardLayout.setLayoutParams(ansLayout);
			// A fresh params object replaces the collect layout's old rules: 70 dip wide, left of
			// the answer card, bottom-aligned with the center layout.
			RelativeLayout.LayoutParams params = new LayoutParams(
					UIUtils.dip2pix(70), LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.LEFT_OF, R.id.layout_answer_card);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.layout_center);
			collectLayout.setGravity(Gravity.CENTER_VERTICAL);
			collectLayout.setLayoutParams(params);
			
			RelativeLayout.LayoutParams tuCaoParams = (LayoutParams) tucaoView.getLayoutParams();
			// Tucao sits left of collect, which gives the order from right to left: commit, answer
			// card, collect, tucao.
			tuCaoParams.addRule(RelativeLayout.LEFT_OF, R.id.layout_collect);
			tucaoView.setLayoutParams(tuCaoParams);
		} else {
			getLayoutParams().height = UIUtils.dip2pix(58);
			requestLayout();
			getThemePlugin().applyBackgroundDrawable(this,
					R.drawable.question_bar_bottom_bg);
			answerCardLayout.setVisibility(View.GONE);
			commitLayout.setVisibility(View.GONE);
			centerLayout.setVisibility(View.VISIBLE);
			// Collect moves to the right edge in this mode; tucao's params are not touched, so it
			// keeps whatever rules it had, including LEFT_OF collect from an earlier mode 0.
			RelativeLayout.LayoutParams params = new LayoutParams(
					UIUtils.dip2pix(70), LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.layout_center);
			collectLayout.setGravity(Gravity.CENTER_VERTICAL);
			collectLayout.setLayoutParams(params);
		}
	}
}
