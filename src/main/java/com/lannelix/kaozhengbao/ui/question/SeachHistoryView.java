/*
 * Reuses the section cell layout as a search-history row: init swaps in a history icon on the left
 * and a delete icon where the arrow normally sits, and render places the history text in the
 * label.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;

public class SeachHistoryView extends SectionItemTextCell {

    public SeachHistoryView(Context context) {
        super(context);
    }

    public SeachHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the label text changes, so one row can be rebound to different history entries.
     */
    public void render(String historyContent) {
        lableView.setText(historyContent);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        imgLeft.setImageResource(R.drawable.ic_search_history);
        imgArrow.setImageResource(R.drawable.ic_history_delete);
    }


}
