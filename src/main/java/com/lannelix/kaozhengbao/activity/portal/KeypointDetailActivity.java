/*
 * Screen for studying one knowledge point at a time, paged through a list that arrives in the
 * launching intent as JSON. onCreate must read the arguments and set the pager position before
 * setupContent, because the title bar, the study progress and the wrong-question state all index
 * kpList with the pager's current item. Each time setupContent runs, the current item's study
 * count goes up and it can be marked grasped. saveProgressToDb writes that item, plus the user's
 * current unit position, through KeypointLogic. The activity always returns NEED_REFRESH, so the
 * calling home screen reloads its data.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.font.FontPlugin;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.FCViewPager;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.GetCommentsCountApi;
import com.lannelix.kaozhengbao.broadcast.intent.ChangeFontSizeIntent;
import com.lannelix.kaozhengbao.constants.StatisticConst;
import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.lannelix.kaozhengbao.data.UserUnit;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.data.storage.UserKeyPoint;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.fragment.KeypointDetailFragment;
import com.lannelix.kaozhengbao.fragment.dialog.KeypointDetailGuideDialog;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.ui.adapter.KeypointDetailFragmentAdapter;
import com.lannelix.kaozhengbao.ui.bar.KeypointDetailSpinnerTitleBar;

import java.util.List;

public class KeypointDetailActivity extends BaseActivity {

	private static final String TAG = KeypointDetailActivity.class.getSimpleName();

	@ViewId(R.id.pager)
	private FCViewPager viewPager;
	@ViewId(R.id.titleBar)
	KeypointDetailSpinnerTitleBar spinnerTitleBar;
	private KeypointDetailFragmentAdapter pagerAdapter;
	private TextView wrongQuestionView;

	/**
	 * Delegates and listeners take this activity as their argument and call back into it, which is
	 * why several fields are package-visible.
	 */
	private KeypointDetailFragment.KeypointDetailFragmentDelegate delegate = new KeypointDetailDelegate(this);
	private KeypointDetailSpinnerTitleBar.KeypointSpinnerDelegate spinnerDelegate = new KeypointDetailSpinnerListener(
			this);
	private Response.Listener<IntegerResult> countListener = new CommentsCountResponseListener(this);
	private Response.ErrorListener countErrorListener = new CommentsCountErrorListener(this);
	int position;
	KeyPointListItem currentItem;
	List<KeyPointListItem> kpList;
	int subjectId;
	int chapterId;
	String nodeName;

	/**
	 * The pager's current page index is also the index into kpList.
	 */
	public int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so the caller sees NEED_REFRESH however this screen closes.
		this.setResult(StatisticConst.NEED_REFRESH);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The guide dialog shows at most once, because the preference is cleared before the dialog
		// opens.
		showGuideIfNeeded();
		readArguments();

		pagerAdapter = new KeypointDetailFragmentAdapter(getSupportFragmentManager(), delegate);
		viewPager.setAdapter(pagerAdapter);
		// position must already be read by readArguments, and must be set before setupContent,
		// which reads getCurrentIndex.
		viewPager.setCurrentItem(position);
		FCLog.d(this, "position:" + position);

		setupContent();
		viewPager.setOnPageChangeListener(new KeypointPageChangeListener(this));
		spinnerDelegate.delegate(spinnerTitleBar);
	}

	/**
	 * Any pending count request under TAG is cancelled first, so at most one count request for
	 * this screen is in flight when paging quickly.
	 */
	private void loadCommentsCount(int kp_id) {
		GetCommentsCountApi getCommentsCountApi = new GetCommentsCountApi(kp_id, countListener, countErrorListener,
				null);
		getRequestManager().cancel(TAG);
		getRequestManager().call(getCommentsCountApi, TAG);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_keypoint_detail_list;
	};

	/**
	 * Expects extras with subjectId, chapterId, nodeName, position and kpList. kpList is stored as
	 * an object whose toString is JSON and is parsed into KeyPointListItem objects.
	 */
	private void readArguments() {
		subjectId = getIntent().getExtras().getInt("subjectId");
		chapterId = getIntent().getExtras().getInt("chapterId");
		nodeName = getIntent().getExtras().getString("nodeName");
		position = getIntent().getExtras().getInt("position");
		FCLog.d(this, "kplist:" + getIntent().getExtras().get("kpList").toString());
		kpList = JsonMapper.jsonToList(getIntent().getExtras().get("kpList").toString(),
				new KeyPointListTypeToken(this));

	}

	/**
	 * Runs the UI refresh first, then study progress, then KeypointDetailInitTask on the
	 * single-thread pool, so the in-memory item is already updated when the background work
	 * starts.
	 */
	final void setupContent() {
		initTitleBar();
		updateStudyProgress();
		mContextDelegate.execTaskInSingleThreadPool(new KeypointDetailInitTask(this));
	}

	private void updateStudyProgress() {
		FCLog.d(this, "updateData");
		currentItem = getCurrentKpListItem();
		// An item with no questions that was already studied 3 times becomes grasped on this
		// visit. For example, studyTimes 3, questionCount 0 and grasp 0 gives grasp 1, and
		// studyTimes then becomes 4.
		if (currentItem.getQuestionCount() == 0 && currentItem.getStudyTimes() >= 3 && currentItem.isGrasp() == 0) {
			currentItem.setGrasp(1);// 把知识点完全掌握
		}
		int studyTimes = currentItem.getStudyTimes() + 1;
		currentItem.setStudyTimes(studyTimes);
		// Writes the updated item back at the pager index so later reads of kpList see the new
		// count.
		kpList.set(getCurrentIndex(), currentItem);
		// Sending ChangeFontSizeIntent makes listeners redraw with the current settings.
		mContextDelegate.sendLocalBroadcast(new ChangeFontSizeIntent());
	}

	/**
	 * Only changes the database; the in-memory list was already updated by updateStudyProgress.
	 */
	final void saveProgressToDb() {
		FCLog.d(this, "updateDb");
		updateUserKeypoint();

	}

	private void showGuideIfNeeded() {
		if (getDatasource().getPrefStore().getIfNeedShowTwoGuideDialog()) {
			getDatasource().getPrefStore().saveIfNeedShowTwoGuideDialog(false);
			mContextDelegate.showDialog(KeypointDetailGuideDialog.class);
		}
	}

	private void initTitleBar() {
		FCLog.d(this, "initTitleBar");
		KeyPointListItem kp_detail = kpList.get(getCurrentIndex());
		if (UniRuntime.getInstance().isUserLogin()) {
			// The spinner index counts back from the last entry by the item's flag. With 3
			// entries, flag 0 selects index 2 and flag 2 selects index 0.
			spinnerTitleBar.spinnerView().setSelection(spinnerTitleBar.getItemsCount() - 1 - kp_detail.getFlag());
		} else {
			// A logged-out user gets the last entry selected and the spinner hidden.
			spinnerTitleBar.spinnerView().setSelection(spinnerTitleBar.getItemsCount() - 1);
			spinnerTitleBar.spinnerView().setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtils.dip2pix(60),
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		}
		wrongQuestionView = spinnerTitleBar.getWrongQuestion();
	}

	protected void onResume() {
		super.onResume();
		refreshWrongQuestionState();
	};

	/**
	 * Called on every resume. It enables the wrong-question button, in green, only when the
	 * current user has wrong questions for this subject, chapter and knowledge point; otherwise it
	 * is disabled and gray.
	 */
	final void refreshWrongQuestionState() {
		List<?> wrongQuestionList = DbStore.getInstance().getUserWrongQuestionTable()
				.getListWrongQuestionBySubjectIdAndUnitIdAndKpId(subjectId, chapterId,
						getCurrentKpListItem().getKp_id(), UserLogic.getInstance().getLoginUserId());
		if (wrongQuestionList.size() > 0) {
			wrongQuestionView.setClickable(true);
			wrongQuestionView.setTextColor(getResources().getColor(R.color.main_green));
			wrongQuestionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_ic_title_bar_wrong, 0, 0);

		} else {
			wrongQuestionView.setClickable(false);
			wrongQuestionView.setTextColor(getResources().getColor(R.color.gray));
			wrongQuestionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_report_wrong, 0, 0);
		}
	}

	/**
	 * 增大字号
	 */
	private void increaseFontSize() {
		// The new size is one step above the FontPlugin size, and the broadcast lets open views
		// apply it.
		int size = FontPlugin.getInstance().getSize() + 1;
		FontPlugin.getInstance().changeSize(size);
		mContextDelegate.sendLocalBroadcast(new ChangeFontSizeIntent());
	}

	/**
	 * 减小字号
	 */
	private void decreaseFontSize() {
		// Mirrors increaseFontSize, one step down.
		int size = FontPlugin.getInstance().getSize() - 1;
		FontPlugin.getInstance().changeSize(size);
		mContextDelegate.sendLocalBroadcast(new ChangeFontSizeIntent());
	}

	public KeyPointListItem getCurrentKpListItem() {
		return kpList.get(getCurrentIndex());
	}

	public void onBroadcast(Intent intent) {
		super.onBroadcast(intent);
		// A theme update reuses the font-size broadcast so the pages redraw.
		if (intent.getAction().equals("update.theme")) {
			mContextDelegate.sendLocalBroadcast(new ChangeFontSizeIntent());
		}
	};

	/**
	 * Saves the current item's flag, grasp state and read count as a UserKeyPoint. It then records
	 * the item as the user's current knowledge point and unit within this subject.
	 */
	public void updateUserKeypoint() {
		UserKeyPoint userKeyPoint = new UserKeyPoint();
		userKeyPoint.setFlag(getCurrentKpListItem().getFlag());
		userKeyPoint.setIsGrasp(getCurrentKpListItem().isGrasp());
		userKeyPoint.setKpId(getCurrentKpListItem().getKp_id());
		userKeyPoint.setReadTimes(getCurrentKpListItem().getStudyTimes());
		KeypointLogic.getInstance().updateUserKeypoint(userKeyPoint);

		UserUnit userUnit = new UserUnit();
		userUnit.setCurrentKpId(getCurrentKpListItem().getKp_id());
		userUnit.setCurrentUnitId(getCurrentKpListItem().getUnit_id());
		userUnit.setSubjectId(subjectId);
		FCLog.d(this, "userUnit:" + userUnit.writeJson());
		KeypointLogic.getInstance().addUserUnit(userUnit);
	}



}
