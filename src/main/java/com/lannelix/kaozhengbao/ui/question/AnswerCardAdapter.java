/*
 * Base adapter for an answer card grid with sticky headers, where each header is a question-type
 * group and each item is an answer cell. Subclasses supply the group structure, the answer items
 * and the selection handling. getHeaderView and getView turn these into AnswerCardTopView and
 * AnswerCardItemView instances, and reuse a recycled view through the holder stored in its tag.
 * Item positions from the grid pass through getRealPosition before any item lookup.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannelix.android.common.util.FCLog;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

public abstract class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

	public abstract int numColumns();

    /**
     * 返回答案卡的大组数目
     * @return
     */
    public abstract int getGroupCount();

    /**
     * 返回某一大组对应的题型
     * @return
     */
    public abstract int getGroupItem(int position);

    /**
     * 返回某一大组下项目的个数
     * @param groupNum
     * @return
     */
    public abstract int getChildCount(int groupNum);


    public abstract int getRealPosition(int position);

    /**
     * 返回答案卡项目的展示内容
     * @param position
     * @return
     */
    public abstract AnswerCardItemView.AnswerCardItem getAnswerItem(int position);

    /**
     * 项目被选择后行为的判定
     * @param position
     */
    public abstract void onAnswerSelected(int position);

    private Context context;
	public AnswerCardAdapter(Context context) {
		this.context = context;
	}

    @Override
    public long getItemId(int position) {
		return position;
	}

	@Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A new top view is created only when no recycled view is passed in. Its holder is stored
        // as the tag, so a recycled view can be rendered again without a new allocation.
        if (convertView == null) {
        	convertView = new AnswerCardTopView(context);
        	holder = new HeaderViewHolder();
        	holder.answerCardTopView = (AnswerCardTopView)convertView;
        	convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // For header 1, with getChildCount(1) returning 20 and getCount() returning 100, the top
        // view shows the group's type text, then 20, then 100.
        int groupItem = getGroupItem(position);
        int groupNum = getChildCount(position);
        int totalItem = getCount();
        holder.answerCardTopView.render(groupItem, groupNum, totalItem);
        return convertView;
    }

    @Override
	public int getCountForHeader(int position) {
		FCLog.d(this, "header:" + position);
		// Each header covers exactly as many children as getChildCount reports for that group.
		return getChildCount(position);
	}

	@Override
	public int getNumHeaders() {
		return getGroupCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
        	convertView = new AnswerCardItemView(context);
        	holder = new ViewHolder();
        	holder.answerCardItemView = (AnswerCardItemView)convertView;
        	convertView.setTag(holder);
        	FCLog.d(this, "convertView == null and create new Object: " + position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		long startTime = System.currentTimeMillis();
        int realPosition = getRealPosition(position);
        holder.answerCardItemView.render(realPosition, getAnswerItem(realPosition));
        // A new listener is attached on every call, so a recycled cell always passes on its
        // current real position when clicked.
        holder.answerCardItemView.setOnClickListener(new AnswerCardClickListener(this, realPosition));
		FCLog.d(this, "cost time :" + String.valueOf(System.currentTimeMillis() - startTime));
        return convertView;
	}

	public class ViewHolder {
		public AnswerCardItemView answerCardItemView;
	}

	protected class HeaderViewHolder {
		public AnswerCardTopView answerCardTopView;
	}


}
