/*
 * A clickable promotion banner for the home screen. render stores a SalesPromotionInfo and shows
 * its home text. A click packs that object as JSON, with its sliding text as the title, into a
 * Bundle and opens SalesPromotionActivity. render must run before any click, because onClick reads
 * the stored promotion.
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

public class HomeSalesPromotionView extends FCLinearLayout implements View.OnClickListener {
    @ViewId(R.id.tv_content)
    private TextView tvContent;

    /**
     * 10 dip converted to pixels once, when the class loads, and used for all four sides.
     */
    private static final int PADDING = UIUtils.dip2pix(10);
    /**
     * Set by render and read by onClick; it is package-private, unlike the same field in the
     * sliding variant.
     */
    SalesPromotionInfo promotionInfo;

    public HomeSalesPromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeSalesPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSalesPromotionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.home_sales_promotion_view, this);
        Injector.inject(this, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        setBackgroundResource(R.color.promotion_home_bg);
        // The whole banner is the click target, not just the text.
        setOnClickListener(this);
    }

    public void render(SalesPromotionInfo info) {
        promotionInfo = info;
        tvContent.setText(info.getHomeText());
        // Gives the text view focus after each new text is set.
        tvContent.requestFocus();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The activity gets the whole promotion as one JSON string under "salesPromotionInfo".
        bundle.putString("salesPromotionInfo", promotionInfo.writeJson());
        // The title is the sliding text, not the home text this banner shows.
        bundle.putString("title", promotionInfo.getSlidingText());
        ActivityUtils.toActivity(getContext(), SalesPromotionActivity.class, bundle);

    }
}
