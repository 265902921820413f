/*
 * Adds a score field to the section text cell. The cell takes its views from the view_paper_item
 * layout and colours the score and its background when the theme is applied.
 */
package com.lannelix.kaozhengbao.ui.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;

public class PaperItemCell extends SectionItemTextCell {

    /**
     * The ViewId annotation binds this field to R.id.tv_score, and renderScore writes the score
     * into it.
     */
    @ViewId(R.id.tv_score)
    protected TextView tvScore;
    public PaperItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperItemCell(Context context) {
        super(context);
    }

    public void renderScore(String score) {
        tvScore.setText(score);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_paper_item;
    }

    @Override
    public void applyTheme(){
        // The parent theme is applied first, so the score colour and container background set
        // below take effect after it.
        super.applyTheme();
        getThemePlugin().applyTextColor(tvScore, R.color.main_text_color);
        getThemePlugin().applyBackgroundColor(this, R.color.bg_main_container);
    }


}
