/*
 * Vertical container that inflates view_join_us into itself, fills its @ViewId fields with
 * Injector and then wires the views. The cell's left image is set, and the mail view gets a
 * JoinUsMailClickListener bound to this view. applyTheme applies the detail text color and the
 * container background through the theme plugin.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class JoinUsView extends FCLinearLayout {

    @ViewId(R.id.text_cell)
    SectionItemTextCell textCell;
    @ViewId(R.id.tv_detail)
    TextView detailView;
    @ViewId(R.id.tv_mail_to)
    TextView mailToView;
    @ViewId(R.id.contact_us)
    TextView contactUsView;
    @ViewId(R.id.layout)
    LinearLayout containerLayout;

    public JoinUsView(Context context) {
        super(context);
    }

    public JoinUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoinUsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // The annotated fields name ids from this layout, so inflation comes before
        // Injector.inject, and initViews reads the fields only afterwards.
        inflater.inflate(R.layout.view_join_us, this);
        setOrientation(LinearLayout.VERTICAL);
        Injector.inject(this, this);
        initViews();
    }

    protected void initViews() {
        if (textCell != null) {
            textCell.getImgLeft().setImageResource(R.drawable.ic_join_kzb);
        }
        // textCell is checked for null, but mailToView is used directly, so the layout must
        // contain tv_mail_to.
        mailToView.setOnClickListener(new JoinUsMailClickListener(this));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(detailView, R.color.main_text_color);
        getThemePlugin().applyBackgroundColor(containerLayout,
                                              R.color.bg_main_container);
    }

}
