/*
 * Plain section header for keypoint lists: a HomeListHeaderView with its own layout and one text
 * view, whose label is set through setHeaderText.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.home.HomeListHeaderView;

public class KeypointHeaderView extends HomeListHeaderView {

    @ViewId(R.id.tv_header)
    private TextView headerView;

    public KeypointHeaderView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_keypoint_header_item;
    }

    public void setHeaderText(String text) {
        headerView.setText(text);
    }

}
