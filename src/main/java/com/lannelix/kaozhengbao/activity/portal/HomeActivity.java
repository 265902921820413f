/*
 * Abstract home screen that hosts MainContentFragment in R.id.content_frame and MenuFragment in a
 * SlidingMenu. Subclasses supply refreshData and onSubjectChanged. The subject id is reloaded from
 * the preference store on every resume. A "positive.pay" broadcast carries a product as JSON; its
 * product id and price become a GetOrderApi request, whose result goes to OrderResponseListener or
 * OrderErrorListener, while payment callbacks go to HomePayListener through the shared Pay
 * instance. Back needs two presses to leave: the first only sets backPressedOnce, shows a toast
 * and schedules HomeResetTask.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.alipay.Pay;
import com.lannelix.kaozhengbao.api.GetOrderApi;
import com.lannelix.kaozhengbao.constants.StatisticConst;
import com.lannelix.kaozhengbao.data.api.GetOrderResult;
import com.lannelix.kaozhengbao.data.api.GetProductResult;
import com.lannelix.kaozhengbao.data.home.SelectSubjectDropDownItem;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.fragment.MainContentFragment;
import com.lannelix.kaozhengbao.fragment.MenuFragment;
import com.lannelix.kaozhengbao.ui.bar.SpinnerTitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public abstract class HomeActivity extends BaseActivity {
	protected MenuFragment menuFragment;
	protected MainContentFragment mainContentFragment;
	/**
	 * Refreshed from the preference store in onResume, so a value set elsewhere only holds until
	 * the next resume.
	 */
	protected int subjectId;
	Pay pay;
	/**
	 * Product parsed from the most recent "positive.pay" broadcast; its id and price feed the
	 * order request.
	 */
	GetProductResult productResult;

	private SlidingMenu slidingMenu;
	@ViewId(R.id.titleBar)
	protected SpinnerTitleBar titleBar;
	/**
	 * Listener objects are built once per activity and take this activity as their argument, so
	 * they can call back into it.
	 */
	private SpinnerTitleBar.SpinnerDelegate<SelectSubjectDropDownItem> spinnerDelegate = new HomeSpinnerDelegate(this);

	private GetOrderApi orderApi;
	private Pay.PayListener payListener = new HomePayListener(this);
	private Response.Listener<GetOrderResult> orderListener = new OrderResponseListener(this);
	private Response.ErrorListener errorListener = new OrderErrorListener(this);

	public int getSubjectId() {
		return subjectId;
	}

	private void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFields();
		// set the Above View
		mainContentFragment = mContextDelegate.showFragment(R.id.content_frame, MainContentFragment.class);
		initSlidingMenu();
		// Pay is set up after the fragments. It gets the instance for this activity and registers
		// payListener, so pay callbacks reach this screen.
		initPay();
	}

	private void initPay() {
		pay = Pay.getInstace(getActivity());
		pay.setPayListener(payListener);
	}

	protected abstract void refreshData(int subjectId);

	private void initFields() {

	}

	@Override
	public void onSaveFragmentState(FCFragment fragment, Bundle outState) {
		super.onSaveFragmentState(fragment, outState);
	}

	@Override
	protected void onSaveInstanceState(android.os.Bundle outState) {
		super.onSaveInstanceState(outState);
		String className = MainContentFragment.class.getSimpleName();
		// Stores the fragment under its simple class name; onRestoreInstanceState reads it back
		// with the same key, so the two must stay equal.
		getSupportFragmentManager().putFragment(outState, className, mainContentFragment);
	};

	@Override
	protected void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String className = MainContentFragment.class.getSimpleName();
		mainContentFragment = (MainContentFragment) getSupportFragmentManager().getFragment(savedInstanceState,
				className);
	};

	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the title-bar spinner is bound to the delegate again each time
		// the screen returns.
		spinnerDelegate.delegate(titleBar);
		// Reads the current subject from preferences on resume, which picks up a subject changed
		// on another screen.
		setSubjectId(DataSource.getInstance().getPrefStore().getCurrentSubjectId());
	}

	private void initSlidingMenu() {

		// configure the SlidingMenu
		slidingMenu = new SlidingMenu(getActivity());

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Fade degree 0.35 controls how strongly the menu fades while it slides; full-screen touch
		// mode lets a swipe anywhere on the content open it.
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// The menu layout is set before MenuFragment is shown into R.id.menu_frame_two.
		slidingMenu.setMenu(R.layout.menu_frame_two);
		menuFragment = mContextDelegate.showFragment(R.id.menu_frame_two, MenuFragment.class);
	}

	@Override
	public void changeTheme() {
		super.changeTheme();
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FCLog.d(this, "requestCode:" + requestCode + "  resultCode:" + resultCode);
		// Child screens such as KeypointDetailActivity set NEED_REFRESH as their result, which
		// triggers a reload of the current subject here.
		if (resultCode == StatisticConst.NEED_REFRESH) {
			refreshData(getSubjectId());
		}
	}

	boolean backPressedOnce = false;

	protected abstract void onSubjectChanged(Subject item);

	@Override
	public BroadcastConfig onCreateBroadcastConfig() {
		// Subscribes this activity to the "positive.pay" action on top of whatever the base class
		// registers.
		return super.onCreateBroadcastConfig().addConfig("positive.pay", this);
	}

	@Override
	public void onBroadcast(Intent intent) {
		super.onBroadcast(intent);
		if (intent.getAction().equals("positive.pay")) {

			try {
				// The product arrives as a JSON string under key "product" inside the "args"
				// bundle extra.
				productResult = (GetProductResult) JsonMapper.parseJsonObject(intent.getBundleExtra("args").getString(
						"product"), GetProductResult.class);
				FCLog.d(this, "product:" + productResult.writeJson());
			} catch (JsonException e) {

				e.printStackTrace();
			}
			orderApi = new GetOrderApi(productResult.getProductId(), productResult.getPrice(), orderListener,
					errorListener, getActivity());
			// The request is tagged with the API's simple class name.
			getRequestManager().call(orderApi, orderApi.getClass().getSimpleName());

		}
	}

	@Override
	public void onBackPressed() {
		// A second press, made while the flag is still set, performs the normal back action and
		// leaves the screen.
		if (backPressedOnce) {
			super.onBackPressed();
		} else {
			backPressedOnce = true;
			UIUtils.toast("再按一次退出考证宝");
			Handler handler = new Handler();
			// Posts HomeResetTask to run after 2000 ms on this thread's handler.
			handler.postDelayed(new HomeResetTask(this), 2000);
		}
	}
}
