/*
 * Abstract base for keypoint item views: a vertical linear layout that inflates the subclass's
 * layout into itself and fills its @ViewId fields. Subclasses supply only getLayoutId.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.ui.container.FCLinearLayout;

public abstract class KeypointReadItemView extends FCLinearLayout {
    public KeypointReadItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(getLayoutId(), this, true);
        // Injection must follow inflation so the annotated ids exist among this view's children.
        // Subclasses may change the VERTICAL orientation after calling super.init.
        Injector.inject(this, this);
        setOrientation(VERTICAL);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    protected abstract int getLayoutId();
}
