package com.lannelix.android.common.ui.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's on/off switch: a CompoundButton with on/off texts and a track drawable, as the
 * platform Switch it extends.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
