/*
 * A home-list row that inflates its layout into itself, fills the @ViewId fields, and offers
 * setters for the left label and content text plus direct access to the left icon. applyTheme
 * picks backgrounds by theme: in the day theme the icon block and the container share the main
 * container color, and otherwise they are transparent. The layout comes from getLayoutId, so a
 * subclass can swap the row layout and keep init and applyTheme as they are.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.ui.Divider;
import com.lannelix.android.common.ui.container.FCFrameLayout;
import com.lannelix.kaozhengbao.R;

public class HomeListWrongCollectQuestionView extends FCFrameLayout {

    @ViewId(R.id.img_left_icon)
    private ImageView imgLeftIcon;

    @ViewId(R.id.tv_left_lable)
    private TextView tvLeftLable;

    @ViewId(R.id.ll_container)
    private LinearLayout llContainer;

    @ViewId(R.id.tv_content)
    private TextView tvContent;

    @ViewId(R.id.rl_test_icon)
    private RelativeLayout rlTestIcon;

    @ViewId(R.id.divider)
    private Divider divider;

    @ViewId(R.id.cut_line)
    private View cutLine;

    public HomeListWrongCollectQuestionView(Context context) {
        super(context);
    }

    /**
     * Returns the injected ImageView itself, so callers set its image directly; it holds a view
     * only after init has run the injector.
     */
    public ImageView leftIcon() {
        return this.imgLeftIcon;
    }

    /**
     * res is a string resource id that TextView.setText(int) looks up, not a number to display.
     */
    public void setLeftLable(int res) {
        this.tvLeftLable.setText(res);
    }

    public void setContent(CharSequence content) {
        this.tvContent.setText(content);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // attachToRoot true makes the inflated children part of this view, which is where the
        // injector looks for them next.
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Any theme other than DAY makes these two blocks transparent, so the window background
        // set below shows through them.
        if (getThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            getThemePlugin().applyBackgroundColor(rlTestIcon, R.color.bg_main_container);
            getThemePlugin().applyBackgroundColor(llContainer, R.color.bg_main_container);
        } else {
            getThemePlugin().applyBackgroundColor(rlTestIcon, R.color.trans);
            getThemePlugin().applyBackgroundColor(llContainer, R.color.trans);
        }
        // These two colors are applied in every theme.
        getThemePlugin().applyBackgroundColor(this, R.color.bg_window);
        getThemePlugin().applyBackgroundColor(cutLine, R.color.home_list_line);
    }

    /**
     * An override must return a layout that contains the same view ids the annotated fields
     * reference.
     */
    protected int getLayoutId() {
        return R.layout.view_unit_exercise;
    }
}
