/*
 * An abstract base for the home sliding panel. A subclass supplies a layout that contains an
 * avatar image and a nickname text. init lays out vertically, inflates that layout, injects the
 * fields and sends avatar taps to UserCenterClickListener. Panel callbacks go to the
 * SlidingViewDelegate set through setDelegate.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public abstract class HomeSlidingView extends FCLinearLayout {

    /**
     * Callbacks the host implements for the panel's user center, coin and night-mode actions.
     */
    public interface SlidingViewDelegate {

        public void onUserCenterClick();

        public void onMyKCoinClick();

        public void onNightModeClick(boolean isNight);
    }

    @ViewId(R.id.img_avatar)
    protected ImageView imgAvatar;

    @ViewId(R.id.tv_nick_name)
    protected TextView tvNickName;

    /**
     * Set only through setDelegate; the constructor's delegate argument is not stored here.
     */
    protected SlidingViewDelegate delegate;

    public void setDelegate(SlidingViewDelegate delegate) {
        this.delegate = delegate;
    }

    public HomeSlidingView(Context context, SlidingViewDelegate delegate) {
        super(context);
    }

    protected abstract int getLayoutId();

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);

        // Inflating with attachToRoot true puts the subclass layout's children inside this view
        // before the injector looks up the avatar and nickname.
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);

        // The listener gets this panel; taps on the nickname are not wired here.
        imgAvatar.setOnClickListener(new UserCenterClickListener(this));
    }
}
