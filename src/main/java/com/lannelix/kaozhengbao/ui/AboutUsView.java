/*
 * About-us panel built on JoinUsView. It inflates its own layout into itself, binds the annotated
 * child views and runs initViews. It then sets the about item's left icon, and theming colors the
 * contact text.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class AboutUsView extends JoinUsView {
    @ViewId(R.id.contact)
    TextView contactView;
    @ViewId(R.id.item_about_kzb)
    SectionItemTextCell aboutKzbItem;

    public AboutUsView(Context context) {
        super(context);
    }

    public AboutUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutUsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The base theming runs first, then the contact text is colored with the main text color.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(contactView, R.color.main_text_color);
    }

    /**
     * super.init is not called, so these steps replace the base class's init. Injection must come
     * before initViews and the icon call, because the annotated fields stay null until
     * Injector.inject fills them from the inflated layout.
     */
    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet atts) {
        inflater.inflate(R.layout.view_about_us, this);
        setOrientation(LinearLayout.VERTICAL);
        Injector.inject(this, this);
        initViews();
        aboutKzbItem.getImgLeft().setImageResource(R.drawable.ic_about_kzb);
    }


}
