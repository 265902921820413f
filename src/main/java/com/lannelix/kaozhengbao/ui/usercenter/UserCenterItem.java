package com.lannelix.kaozhengbao.ui.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One row of the user centre: the label given in the layout, followed by a value when one is
 * rendered (the nickname row).
 */
public class UserCenterItem extends TextView {
    private final CharSequence label;

    public UserCenterItem(Context context) {
        this(context, null);
    }

    public UserCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void renderNickName(String nickName) {
        setText(nickName == null ? label : label + "  " + nickName);
    }
}
