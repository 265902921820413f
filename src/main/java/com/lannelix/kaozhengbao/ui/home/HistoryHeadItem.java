/*
 * The header row above the search history entries in MyListAdapter. getView builds or reuses the
 * row through a view holder and attaches a clean-button listener built from this item and that
 * holder. OnCleanHistoryListener, set through setOnCleanListener, provides the history item count
 * and the clearing action.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.adapter.Item;
import com.lannelix.kaozhengbao.ui.adapter.MyListAdapter;

/*
 * 这个类作为历史搜索信息的表头称在。
 */

public class HistoryHeadItem implements Item {
	public Context mContext;
	OnCleanHistoryListener cleanListener;

	public HistoryHeadItem(Context context) {
		mContext = context;
	}

	public HistoryHeadItem setOnCleanListener(OnCleanHistoryListener listener) {
		cleanListener = listener;
		return this;
	}

	@Override
	public int getViewType() {
		return MyListAdapter.RowType.HISTORY_HEAD_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		HistoryHeadViewHolder holder;
		// Inflated without a parent. The holder is kept in the tag so a recycled view can skip the
		// findViewById lookups.
		if (convertView == null) {
			holder = new HistoryHeadViewHolder();
			convertView = inflater.inflate(R.layout.history_head_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_search_history);
			holder.cleanButton = (ImageButton) convertView
					.findViewById(R.id.clean_history);
			convertView.setTag(holder);
		} else {
			holder = (HistoryHeadViewHolder) convertView.getTag();
		}
		// Rebound on every call because a recycled view's button may still hold a listener tied to
		// an earlier holder.
		holder.cleanButton
				.setOnClickListener(new HistoryHeadCleanClickListener(this,
						holder));

		return convertView;
	}

	static class HistoryHeadViewHolder {
		public ImageButton cleanButton;
		public TextView textView;
	}

	public interface OnCleanHistoryListener {
		public int getItemCount();

		public void cleanHistory();
	}
}
