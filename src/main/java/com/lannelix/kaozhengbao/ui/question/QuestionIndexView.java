/*
 * Base header strip shown above a question: init pads it, gives it the green background and
 * inflates the subclass layout from getLayoutId. The accessors look up the type and index text
 * views in that layout, and a QuestionIndexDelegate attaches itself through its delegate helper.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

abstract public class QuestionIndexView extends FCRelativeLayout {
    public static enum QuestionIndexViewType {
        NORMAL, WRONG, COLLECT
    }

    public abstract static class QuestionIndexDelegate {
        public void delegate(QuestionIndexView view) {
            view.setDelegate(this);
        }
    }

    protected QuestionIndexDelegate delegate;

    public QuestionIndexView(Context context) {
        super(context);
    }

    public QuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks the view up on every call; findViewById returns null when the subclass layout has no
     * view with that id.
     */
    public TextView questionType() {
        return (TextView) findViewById(R.id.question_type);
    }

    public TextView questionIndex() {
        return (TextView) findViewById(R.id.question_index);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Padding order is left, top, right, bottom: 10, 5, 5 and 10 dp.
        setPadding(UIUtils.dip2pix(10), UIUtils.dip2pix(5), UIUtils.dip2pix(5),
                UIUtils.dip2pix(10));
        setBackgroundResource(R.color.main_green);
        // The subclass decides the content through getLayoutId, and the views are inflated as
        // children of this layout.
        inflater.inflate(getLayoutId(), this);
        Injector.inject(this, this);
    }

    abstract protected int getLayoutId();

    public void setDelegate(QuestionIndexDelegate delegate) {
        this.delegate = delegate;
    }
}
