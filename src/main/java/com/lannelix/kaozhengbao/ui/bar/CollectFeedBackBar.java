/*
 * A right-aligned row of three tap targets, a checkable collect toggle, a tucao button and a redo
 * button, each wired in init to a listener that receives this bar. Callers register a
 * CollectFeedBackDelegate, through setDelegate or the delegate's own delegate(bar), for the
 * collect, redo and feedback callbacks, and setCollected drives the toggle's checked state from
 * outside.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCCheckableRelativeLayout;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class CollectFeedBackBar extends FCLinearLayout {
	@ViewId(R.id.layout_collect)
	FCCheckableRelativeLayout collectLayout;
	@ViewId(R.id.layout_tucao)
	private View tucaoLayout;
	@ViewId(R.id.tv_tucao)
	private TextView tucaoText;
	@ViewId(R.id.ctv_collect)
	private CheckedTextView collectCheck;
	@ViewId(R.id.layout_redo)
	private RelativeLayout redoLayout;

	/**
	 * Package-private, so classes in this package can read it; it stays null until a delegate is
	 * set.
	 */
	CollectFeedBackDelegate delegate;

	@Override
	public void setVisibility(int visibility) {
		// Only each direct child gets the visibility; the bar's own visibility stays as it was.
		for (int i = 0; i != getChildCount(); i++) {
			getChildAt(i).setVisibility(visibility);
		}
	}

	public CollectFeedBackBar(Context context) {
		super(context);
	}

	public CollectFeedBackBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollectFeedBackBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(final Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_collect_feedback_bar, this);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// The @ViewId fields are assigned only here, so injection must come before the listener
		// wiring below or those calls would hit null.
		Injector.inject(this, this);
		collectLayout.setOnClickListener(new CollectFeedBackCollectListener(this));
		tucaoLayout.setOnClickListener(new CollectFeedBackFeedBackListener(this));
		redoLayout.setOnClickListener(new CollectFeedBackRedoListener(this));

	}

	public View getViewTuCao() {
		return tucaoLayout;
	}

	public View getViewRedo() {
		return redoLayout;
	}

	public View getViewCollect() {
		return collectLayout;
	}

	public void setDelegate(CollectFeedBackDelegate delegate) {
		this.delegate = delegate;
	}

	public void setCollected(boolean c) {
		collectLayout.setChecked(c);
	}

	public static abstract class CollectFeedBackDelegate {
		/**
		 * Registers this delegate on the bar, replacing any earlier one.
		 */
		public void delegate(CollectFeedBackBar bar) {
			bar.setDelegate(this);
		}

		public abstract void onCollectQuestionBtnClicked(boolean isChecked);

		public abstract void onRedoBtnClicked();

		public abstract void onFeedBackBtnClicked();
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundColor(this, R.color.bg_main_container);
		getThemePlugin().applyBackgroundDrawable(this,
				R.drawable.shape_title_bar_bg);
	}
}
