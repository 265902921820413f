/*
 * A clickable promotion strip for the sliding panel. render shows the promotion's sliding text and
 * keeps the promotion. A click sends the promotion as JSON, with that same text as the title, to
 * SalesPromotionActivity. It differs from the home banner in its layout, its red background and
 * the text it shows. render must run before any click.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.SalesPromotionActivity;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class SlidingSalesPromotionView extends FCLinearLayout implements View.OnClickListener {
    @ViewId(R.id.tv_content)
    private TextView tvContent;

    /**
     * 10 dip in pixels, computed once and used on all four sides.
     */
    private static final int PADDING = UIUtils.dip2pix(10);
    private SalesPromotionInfo promotionInfo;

    public SlidingSalesPromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlidingSalesPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingSalesPromotionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.sliding_sales_promotion_view, this);
        Injector.inject(this, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        setBackgroundResource(R.color.promotion_red);
        // The whole strip is the click target.
        setOnClickListener(this);
    }

    public void render(SalesPromotionInfo info) {
        // The sliding text shown here is also the title passed on click, so the strip and the
        // opened page match.
        tvContent.setText(info.getSlidingText());
        promotionInfo = info;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The Bundle keys match HomeSalesPromotionView's, so the activity reads the same input
        // from either view.
        bundle.putString("salesPromotionInfo", promotionInfo.writeJson());
        bundle.putString("title", promotionInfo.getSlidingText());

        ActivityUtils.toActivity(getContext(), SalesPromotionActivity.class, bundle);
    }
}
