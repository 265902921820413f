/*
 * Abstract base for home list rows. init inflates the layout that the subclass names in
 * getLayoutId into this view, then lets Injector fill every @ViewId field, including the shared
 * background image.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.kaozhengbao.R;

public abstract class HomeListHeaderView extends FCRelativeLayout {

	@ViewId(R.id.bg_img)
	ImageView bgImage;

	public HomeListHeaderView(Context context) {
		super(context);
	}

	public ImageView imageBg() {
		return bgImage;
	}

	public void setBgImage(int resId) {
		bgImage.setBackgroundResource(resId);
	}

	public void setBgImage(Drawable drawable) {
		bgImage.setBackgroundDrawable(drawable);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(getLayoutId(), this, true);
		// Must come after the inflate call, because the injected views are looked up among the
		// children it just added.
		Injector.inject(this, this);
	}

	protected abstract int getLayoutId();
}
