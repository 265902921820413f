/*
 * Builds the sliding side menu. A lazily created MenuHomeSlidingView serves as the fragment's root
 * view. Once views are inflated, the fragment fills it with six fixed entries, starts a background
 * message-count load and shows the avatar and nickname. Broadcasts keep it current afterwards: a
 * message-count update reloads the count, a user-info update redraws avatar and nickname, and a
 * switch update re-renders the night-mode switch from the current theme. The count is also
 * reloaded on every resume, so returning to the menu refreshes it without any broadcast.
 */
package com.lannelix.kaozhengbao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.ImageUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.MenuItem;
import com.lannelix.kaozhengbao.data.SwitchNightModeItem;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.UserImageLocalCache;
import com.lannelix.kaozhengbao.fragment.base.BaseFragment;
import com.lannelix.kaozhengbao.ui.home.MenuHomeSlidingView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment {

	private MenuHomeSlidingView slidingView;
	/**
	 * Created together with the fragment so that it can be handed to the sliding view whenever
	 * getSlidingView first builds it.
	 */
	private MenuHomeSlidingView.MenuHomeSlidingViewDelegate slidingViewDelegate = new MenuSlidingDelegate(this);

	@Override
	protected void afterViewsInflate() {
		initMenuItems();
		loadMessageCount();
		applyPendingTheme();
	}

	/**
	 * Picks the nickname label in three cases: not logged in, logged in with an empty stored
	 * nickname, or the stored nickname itself. The avatar is loaded first, so a user-info
	 * broadcast refreshes both together.
	 */
	private void applyPendingTheme() {
		loadAvatar();
		if (!UniRuntime.getInstance().isUserLogin()) {
			slidingView.getTvNickName().setText("未登录");
		} else if ("".equals(DataSource.getInstance().getPrefStore().getUserNickName())) {
			slidingView.getTvNickName().setText("未设置昵称");
		} else {
			slidingView.getTvNickName().setText(DataSource.getInstance().getPrefStore().getUserNickName());
		}
	}

	private void loadAvatar() {
		// Decodes the cached avatar file. If decoding yields null, the avatar image already shown
		// is left as it is rather than cleared.
		SoftReference<Bitmap> bitmap =
				new SoftReference<Bitmap>(ImageUtils.getBitmapFromFile(new File(UserImageLocalCache.getAvatar()
						.getAbsolutePath())));
		if(bitmap.get()!=null){
			slidingView.getImgAvatar().setImageBitmap(bitmap.get());
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		loadMessageCount();
	}

	/**
	 * Lazily creates the view on the first call. Both innerCreateView and initMenuItems go through
	 * here, so the root view returned and the view the menu list is rendered into are the same
	 * instance.
	 */
	public MenuHomeSlidingView getSlidingView() {
		if (slidingView == null) {
			slidingView = new MenuHomeSlidingView(getActivity(), slidingViewDelegate);
		}
		return slidingView;
	}

	private void initMenuItems() {
		List<MenuItem> items = new ArrayList<MenuItem>();
		MenuItem item1 = new MenuItem();
		item1.setIconId(R.drawable.selector_slidingmenu_list_drawable_home);
		item1.setName("首页");
		items.add(item1);

		MenuItem item2 = new MenuItem();
		item2.setIconId(R.drawable.selector_slidingmenu_list_drawable_subject_manager);
		item2.setName("科目管理");
		items.add(item2);

		MenuItem item3 = new MenuItem();
		item3.setIconId(R.drawable.selector_slidingmenu_list_drawable_message);
		item3.setName("消息通知");
		items.add(item3);

		MenuItem item4 = new MenuItem();
		item4.setIconId(R.drawable.selector_slidingmenu_list_drawable_search);
		item4.setName("搜索题目");
		items.add(item4);

		MenuItem item5 = new MenuItem();
		item5.setIconId(R.drawable.selector_slidingmenu_list_drawable_setting);
		item5.setName("设置");
		items.add(item5);

		// The night-mode entry is checked when the theme is DAY at the moment the list is built;
		// later theme changes reach the switch only through the update.switch broadcast.
		SwitchNightModeItem item6 = new SwitchNightModeItem();
		bindNightModeItem(item6);
		item6.setIconId(R.drawable.selector_slidingmenu_list_drawable_yejian);
		items.add(item6);

		getSlidingView().renderMenuList(items);
	}

	@Override
	protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getSlidingView();
	}

	@Override
	public BroadcastConfig onCreateBroadcastConfig() {
		// Registers for three actions. onBroadcast compares against the same literal strings, so
		// renaming an action means changing it in both places.
		return super.onCreateBroadcastConfig()
				.addConfig("update.message.count", this)
				.addConfig("update.user_info", this)
				.addConfig("update.switch", this);
	}

	@Override
	public void onBroadcast(Intent intent) {
		super.onBroadcast(intent);
		if (intent.getAction().equals("update.message.count")) {
			loadMessageCount();
		} else if (intent.getAction().equals("update.user_info")) {
			applyPendingTheme();
		} else if (intent.getAction().equals("update.switch")) {
			FCLog.d(this, "UPDATE_SWITCH");
			// Re-renders the switch as on when the current theme is DAY, the same test
			// bindNightModeItem uses when the list is first built.
			getSlidingView().renderSwitch(getThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY);
		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
	}

	/**
	 * Each call submits a fresh MessageCountLoader bound to this fragment to the context
	 * delegate's single-thread pool instead of querying on the calling thread.
	 */
	private void loadMessageCount() {
		mContextDelegate.execTaskInSingleThreadPool(new MessageCountLoader(this));

	}

	/**
	 * Sets checked to true when the current theme is DAY and takes the label from the night_mode
	 * string resource, then returns the same item.
	 */
	private SwitchNightModeItem bindNightModeItem(SwitchNightModeItem switchNightModeItem) {
		switchNightModeItem.setChecked(getThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY);
		switchNightModeItem.setName(getResources().getString(R.string.night_mode));
		return switchNightModeItem;
	}

}
