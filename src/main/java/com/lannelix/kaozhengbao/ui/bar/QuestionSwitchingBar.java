/*
 * A padded, centred two-button bar that switches between a wrong-question list and a
 * collected-question list. init inflates the layout, fills the annotated button fields, then gives
 * each button its label and its own click listener built around this bar. toggle sets which button
 * is checked and mirrors that choice in wrongSelected. A QuestionSwitcherDelegate registers itself
 * on the bar and receives state changes through onSwitcherStateChanged.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

public class QuestionSwitchingBar extends FCLinearLayout {

    /**
     * Five density-independent pixels converted to pixels, used for all four sides of the padding.
     */
    public static final int PADING = UIUtils.dip2pix(5);
    @ViewId(R.id.ctv_left)
    private CheckedTextView leftButton;
    @ViewId(R.id.ctv_right)
    private CheckedTextView rightButton;
    QuestionSwitcherDelegate delegate;
    /**
     * Starts true, so the wrong-question side counts as selected until toggle says otherwise.
     */
    boolean wrongSelected = true;

    public QuestionSwitchingBar(Context context) {
        super(context);
    }

    public QuestionSwitchingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionSwitchingBar(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_question_switching_bar, this, true);
        // Fills the @ViewId button fields from the inflated views, so it must follow inflate and
        // come before initButtons uses them.
        Injector.inject(this, this);

        setPadding(PADING, PADING, PADING, PADING);
        setGravity(Gravity.CENTER);
        initButtons();
    }

    private void initButtons() {
        leftButton.setText("错题");
        rightButton.setText("收藏题");
        leftButton.setOnClickListener(new QuestionSwitchingBarOpenClick(this));
        rightButton.setOnClickListener(new QuestionSwitchingBarCloseClick(this));
    }

    /**
     * Calling delegate(bar) registers this object on the bar, which is the same as calling
     * setDelegate on it.
     */
    public abstract static class QuestionSwitcherDelegate {
        public void delegate(QuestionSwitchingBar questionSwitchingBar) {
            questionSwitchingBar.setDelegate(this);
        }

        public abstract void onSwitcherStateChanged(boolean selectCollection);
    }

    public void setDelegate(QuestionSwitcherDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Keeps the two buttons mutually exclusive: true checks the right button and clears
     * wrongSelected, false checks the left one. The delegate is not called here.
     */
    public void toggle(boolean checkCollection){
        rightButton.setChecked(checkCollection);
        leftButton.setChecked(!checkCollection);
        wrongSelected = !checkCollection;
    }
}
