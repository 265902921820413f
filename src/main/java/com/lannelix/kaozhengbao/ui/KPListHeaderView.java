/*
 * Frame-layout header that inflates view_kplist_header, fills its @ViewId fields through Injector
 * and darkens the background image. Callers set the header text with renderText, reach the image
 * through getImage, and register an OpenButtonClickListener that receives clicks on the open
 * button.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCFrameLayout;
import com.lannelix.kaozhengbao.R;

public class KPListHeaderView extends FCFrameLayout {

    @ViewId(R.id.tv_header)
    TextView headerText;
    @ViewId(R.id.btn_open)
    ImageButton openButton;
    @ViewId(R.id.img_bg)
    ImageView backgroundImage;

    private OpenButtonClickListener openButtonClickListener;

    public KPListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KPListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPListHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_kplist_header, this);
        Injector.inject(this, this);
        // Paints translucent black (ARGB alpha 0x40 of 0xFF, about a quarter) only over the
        // drawable's own pixels because of SRC_ATOP; img_bg must have a drawable, or getDrawable
        // returns null here.
        backgroundImage.getDrawable().setColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP);
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener can be set or replaced after
                // init, but it must be set before the button is clicked.
                openButtonClickListener.onOpenButtonClick(v);
            }
        });
    }

    public void renderText(String text) {
        headerText.setText(text);
    }

    public ImageView getImage() {
        return backgroundImage;
    }

    public static interface OpenButtonClickListener {
        public void onOpenButtonClick(View v);
    }

    /**
     * The open button passes its clicks to this listener.
     */
    public void setOpenButtonClickListener(OpenButtonClickListener listener) {
        openButtonClickListener = listener;
    }

}
