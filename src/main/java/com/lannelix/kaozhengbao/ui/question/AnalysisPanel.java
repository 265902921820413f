/*
 * Panel under a question that shows its analysis and key point, with collect, show-analysis and
 * feedback controls. The panel keeps only the position it last rendered. Every other state value
 * comes from the delegate, which render queries for the key point text and for the collect and
 * analysis flags. Each click listener receives the panel itself, so it can reach that position and
 * the delegate.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class AnalysisPanel extends FCLinearLayout{
	public AnalysisPanel(Context context) {
		super(context);
	}

	public AnalysisPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnalysisPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@ViewId(R.id.layout_analysis)
	ViewGroup analysisContainer;

	@ViewId(R.id.tv_analysis)
	private TextView analysisText;

	@ViewId(R.id.tv_keypoint)
	private TextView keypointText;

	@ViewId(R.id.ctv_collect)
	private CheckedTextView collectCheck;

	@ViewId(R.id.ctv_analysis)
	private CheckedTextView analysisCheck;

	@ViewId(R.id.btn_tucao)
	private Button feedbackButton;

	/**
	 * Set by render, and kept until the next render call.
	 */
	int position;
	AnalysisPanelDelegate delegate;
	@Override
	protected void init(Context context, LayoutInflater layoutInflater,
			AttributeSet attrs) {
		super.init(context, layoutInflater, attrs);
		// Inflation has to come before injection so that the ViewId fields can find their views.
		layoutInflater.inflate(R.layout.view_analysis, this);
		Injector.inject(this, this);
		initViews();
	}

	private void initViews() {
		setOrientation(VERTICAL);
		// The analysis block starts hidden and stays hidden until render finds the delegate's
		// analysis flag set.
		analysisContainer.setVisibility(View.GONE);
		collectCheck.setOnClickListener(new CollectCheckListener(this));
		analysisCheck.setOnClickListener(new AnalysisCheckListener(this));
		feedbackButton.setOnClickListener(new FeedbackClickListener(this));
	}
	
	/**
	 * The delegate must be set before this is called. A flag counts as on only when it is above
	 * zero: getCollected returning 2 checks the collect box, while 0 or -1 leaves it unchecked.
	 * The analysis flag both checks its box and shows the analysis block.
	 */
	public void render(int position, String analysisContent) {
		this.position = position;
		analysisText.setText(analysisContent);
		keypointText.setText(delegate.getKeypointContent(position));
		collectCheck.setChecked(delegate.getCollected(position) > 0);
		analysisCheck.setChecked(delegate.getAnalysisChecked(position) > 0);
		analysisContainer.setVisibility(delegate.getAnalysisChecked(position) > 0 ? View.VISIBLE : View.GONE);
	}

	public abstract static class AnalysisPanelDelegate {
		public abstract void onKeypointDetailClicked(int position);
		public abstract void onCollectChecked(int position, boolean checked);
		public abstract void onAnalysisChecked(int position, boolean checked);
		public abstract void onFeedbackClicked(int position);
		public abstract String getKeypointContent(int position);
		public abstract int getCollected(int position);
		public abstract int getAnalysisChecked(int position);

		/**
		 * Lets a delegate attach itself to a panel, which has the same effect as calling
		 * setDelegate on that panel.
		 */
		public void delegate(AnalysisPanel analysisPanel) {
			analysisPanel.setDelegate(this);
		}
	}

	public void setDelegate(AnalysisPanelDelegate delegator) {
		delegate = delegator;
	}
}
