/*
 * ListView that asks for more rows when the user scrolls to its end, showing a progress footer in
 * the meantime. It registers itself as its own scroll listener and forwards every scroll event to
 * any listener set by callers. A loading flag blocks further requests until onLoadMoreComplete is
 * called, so callers must call it after each load finishes.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = "LoadMoreListView";

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * True from the moment a load is triggered until onLoadMoreComplete runs; it blocks repeated
	 * triggers.
	 */
	private boolean loading = false;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener scrollListener;

	private LayoutInflater inflater;
	private RelativeLayout footerView;
	private ProgressBar progressBar;
	private TextView labelView;
	private View topLine;
	/**
	 * Last state reported to onScrollStateChanged. 0 is SCROLL_STATE_IDLE, so loads start only
	 * while the list is being touched or flung.
	 */
	private int scrollState;

	public LoadMoreListView(Context context) {
		super(context);
		initFooter(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	private void initFooter(Context context) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.footerView = (RelativeLayout) inflater.inflate(R.layout.load_more_footer, this, false);

		labelView = (TextView) footerView.findViewById(R.id.load_more_lab_view);
		progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
		topLine = footerView.findViewById(R.id.top_line);

		// The footer is added before any adapter is set, which older ListView versions require for
		// footer views.
		this.addFooterView(footerView);
		// Calls the superclass directly, because the overridden setOnScrollListener only stores
		// the listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Keeps the list itself registered; the given listener receives the events forwarded from
		// onScroll and onScrollStateChanged.
		this.scrollListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		if (loadMoreListener != null) {
            // totalItemCount includes the footer. When every row and the footer fit on screen (for
            // example, 6 of 6 visible), the footer contents are hidden and no load starts.
            if (visibleItemCount == totalItemCount) {
                //FIXME 当item数量小于listview时, footer不会显示progress

				progressBar.setVisibility(View.GONE);
				labelView.setVisibility(View.GONE);
				topLine.setVisibility(View.GONE);

			} else {
				// True once the last visible row reaches the end: first 10, visible 8 and total 18
				// give 18 >= 18.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (!loading && loadMore && scrollState != 0) {

					progressBar.setVisibility(View.VISIBLE);
					labelView.setVisibility(View.VISIBLE);
					topLine.setVisibility(View.VISIBLE);

					loading = true;
					onLoadMore();
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if(scrollState == SCROLL_STATE_IDLE){
			// Redraws all visible rows once scrolling stops.
			view.invalidateViews();
		}
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}

	}

	public void onLoadMore() {
		FCLog.d(TAG, "onLoadMore");
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	public void onLoadMoreComplete() {
		// Re-enables loading; the top line keeps whatever visibility it currently has.
		loading = false;

		progressBar.setVisibility(View.GONE);
		labelView.setVisibility(View.GONE);
	}
}
