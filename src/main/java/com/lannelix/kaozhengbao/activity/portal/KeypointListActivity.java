/*
 * Shows the keypoints of one unit, or in review mode the flagged keypoints of one subject, as a
 * list under a switchable header. onCreate reads the intent extras and builds the adapter and
 * picture header. Each onResume starts AsyncTasks that load data off the UI thread. Their
 * onPostExecute callbacks then fill the adapter, keep the exercise ids and set which title-bar
 * buttons show. Keypoint HTML has its img sources rewritten before display. The header swaps
 * between a picture view and a BarrageView, and that choice is saved in preferences.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.base.ResultActivity;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.lannelix.kaozhengbao.data.KeypointWithUserData;
import com.lannelix.kaozhengbao.data.api.BarrageApi;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.ui.BarrageView;
import com.lannelix.kaozhengbao.ui.KPListHeaderView;
import com.lannelix.kaozhengbao.ui.KeypointItemView;
import com.lannelix.kaozhengbao.ui.bar.KeypointListTitleBar;
import com.lannelix.kaozhengbao.util.OfflineUtils;
import com.lannelix.kaozhengbao.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeypointListActivity extends ResultActivity implements BarrageView.BarrageClickListener
		,KPListHeaderView.OpenButtonClickListener{

	@ViewId(R.id.titleBar)
	private KeypointListTitleBar titleBar;
	@ViewId(R.id.list_view)
	private ListView listView;
    /**
     * Null whenever the picture header is shown, so every lifecycle call to it is guarded by a
     * null check.
     */
    BarrageView barrageView;

	private KeypointListAdapter adapter;
	private KPListHeaderView headerView;

	/**
	 * These ids and nodeName are package-visible so the inner tasks, adapter and title-bar
	 * delegate can read them.
	 */
	int unitId;
    int subjectId;
	private int chapterId;
	String nodeName;
	/**
	 * Stays 0 until ExerciseTask finishes, or when no uncompleted exercise exists. In review mode
	 * it is never set, because that task is not started.
	 */
	int exerciseId;
	/**
	 * Stays 0 until HistoryExerciseTask finishes, or when the unit has no history exercise.
	 */
	int historyExerciseId;
	private List<KeyPointListItem> items;
	private boolean reviewKeypoint = false;
	private KeypointListTitleBar.KpListBarDelegate titleBarDelegate
			= new KeypointListBarDelegate(this);

	private String subtitle;

    private Response.Listener<IntegerResult> barrageSuccessListener = new ClearInputResponseListener(this);
    private Response.ErrorListener barrageErrorListener
            = new KeypointListErrorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null here. A missing int or boolean key yields 0 or false, so
		// without "reviewKeypoint" the unit list is loaded.
		unitId = getIntent().getExtras().getInt("unitId");
        subjectId = getIntent().getExtras().getInt("subjectId");
		chapterId = getIntent().getExtras().getInt("chapterId");
		reviewKeypoint = getIntent().getExtras().getBoolean("reviewKeypoint");
		nodeName = getIntent().getExtras().getString("nodeName");
		setupHeader();
		titleBarDelegate.delegate(titleBar);
		if (getDatasource().getPrefStore()
				.getIfNeedShowGuideDialog()) {
			// The flag is cleared before the guide is posted, so the guide appears at most once
			// even if the activity is recreated. It then runs 500 ms later on the runtime's
			// handler.
			getDatasource().getPrefStore().saveIfNeedShowGuideDialog(false);	
			UniRuntime.getInstance().postRunnableDelayed(new KeypointGuideTask(this), 500L);
		}
	}

	/**
	 * Always starts with the picture header, whatever the saved barrage preference. The chapter id
	 * picks the offline header image, and R.drawable.header is passed to the loader with it.
	 */
	private void setupHeader() {
		adapter = new KeypointListAdapter(getActivity());
		listView.setAdapter(adapter);
		headerView = new KPListHeaderView(getActivity());
		headerView.setOpenButtonClickListener(this);
		MyImageLoader.getInstance().get(
				OfflineUtils.offlineResourceFile(Util.getUnitImageName(chapterId))
				, headerView.getImage(), R.drawable.header);
		headerView.renderText("  " + nodeName + "  " + getIntent().getExtras().getString("unitName"));
		adapter.addHeaderView(headerView);
	}

	/**
	 * Copies each stored keypoint into a list item and sums question counts. Detail, important and
	 * explain text are rewritten through resolveImageTags, while the raw explain text is kept
	 * separately for the row summary. An empty result gives a total of 0, which hides the test
	 * button.
	 */
	private void showKeypoints(List<KeypointWithUserData> dbFormedKeypoints) {
		items = new ArrayList<KeyPointListItem>();
		int totalExerciseCount = 0;
		for (KeypointWithUserData dbKp : dbFormedKeypoints){
			FCLog.d(this, "sort:" + dbKp.getSort());
			KeyPointListItem point = new KeyPointListItem();
			point.setKp_id(dbKp.getKp_id());
			point.setDegree(dbKp.getDegree());
			point.setDetail(resolveImageTags(dbKp.getDetail()));
			point.setFlag(dbKp.getFlag());
			point.setGrasp(dbKp.isIs_grasp());
			point.setImportant(resolveImageTags(dbKp.getImportant()));
			point.setQuestionCount(dbKp.getQuestionCount());
			totalExerciseCount += dbKp.getQuestionCount();
			point.setKp_content(dbKp.getKp_content());
			point.setExplain(resolveImageTags(dbKp.getExplain()));
			point.setKpExplainDelStyTag(dbKp.getExplain());
			point.setSort(dbKp.getSort());
			point.setStudyHere(0);
			point.setStudyTimes(dbKp.getRead_times());
			point.setUnit_id(dbKp.getUnit_id());
			point.setStudyHere(dbKp.getStudyHere());
			items.add(point);
		}
		if (totalExerciseCount == 0) {
			titleBar.testBtn().setVisibility(View.GONE);
            // With the test button gone, the report button is pinned to the parent's right edge so
            // it takes the freed slot.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.reportBtn().getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleBar.reportBtn().setLayoutParams(params);
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	// Points img sources at the offline copy when it exists, otherwise at the image host.
	private String resolveImageTags(String orig) { 
		String fileDir = OfflineLocalCache.getInstance().offlineResourceFileDir().getAbsolutePath();
		String filePrefix = "file://" + fileDir;
		String regPatternStr = "<img src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
		Pattern regPattern = Pattern.compile(regPatternStr);
		Matcher matcher = regPattern.matcher(orig);
		StringBuilder resolved = new StringBuilder();
		int last = 0;
		while (matcher.find()) {
			// The URL is read from orig, and only the text inside this tag's quotes is rewritten.
			String imageUrl = orig.subSequence(matcher.start(1), matcher.end(1)).toString();
			imageUrl = imageUrl.trim();
			// Copies everything from the previous match end up to this URL, so the text between
			// tags is kept verbatim.
			resolved.append(orig, last, matcher.start(1));
			last = matcher.end(1);
			File desFile = new File(fileDir + "/" + imageUrl);
			if (desFile.exists()) {
				resolved.append(filePrefix 
						+ "/" + imageUrl + "\" onClick=\"showImage('" + imageUrl + "')\"");
			} else {
				FCLog.d(this, "imageUrl:" + FCUrl.getImageHost() + imageUrl);
				resolved.append(FCUrl.getImageHost() + "/" + imageUrl + "\" onClick=\"showImage('" 
						+ FCUrl.getImageHost() + "/" + imageUrl + "')\"");
			}
		}
		// Appends the text after the last rewritten URL, or the whole string when nothing matched.
		resolved.append(orig.substring(last));
		return resolved.toString();
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		listView.setDivider(ThemeUtils.processDrawable(getActivity(), R.drawable.list_kp_divider));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_keypoint_list;
	}

	@Override
	protected void onResume() {
		super.onResume();
        if (barrageView != null) {
            barrageView.onResume();
        }
		if (reviewKeypoint) {
			new FlaggedKeypointsTask().execute(new Integer[]{subjectId});
		} else {
			new UnitKeypointsTask().execute(new Integer[]{unitId});
			new ExerciseTask().execute(new Integer[]{unitId});
			new HistoryExerciseTask().execute(new Integer[]{unitId});
		}
	}

	final int getExerciseId() {
		return exerciseId;
	}

	final int getHistoryExerciseId() {
		return historyExerciseId;
	}

	private ExciseLogic getExciseLogic() {
		return ExciseLogic.getInstance();
	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		// Exceptions from restoring view state are printed and swallowed, so the activity
		// continues with freshly built views.
		try {
			super.onRestoreInstanceState(inState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raw AsyncTask: the unit id arrives as an Integer[] and the result is cast back to a keypoint
	 * list on the UI thread.
	 */
	@SuppressWarnings("rawtypes")
	class UnitKeypointsTask
	extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return loadKeypointsByUnit((Integer[]) arg0);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			showKeypoints((List<KeypointWithUserData>) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mContextDelegate.showDialog(KeypointListLoadingDialog.class);
		}

		protected List<KeypointWithUserData> loadKeypointsByUnit(Integer... units) {
			return KeypointLogic.getInstance()
					.getKeypointWithUserDataByUnitId(units[0]);
		}

		/**
		 * Runs on the UI thread after the load, fills the list and then closes the loading dialog
		 * opened in onPreExecute.
		 */
		protected void showKeypoints(List<KeypointWithUserData> result) {
			super.onPostExecute(result);
			KeypointListActivity.this.showKeypoints(result);
			mContextDelegate.isDialogShowing(KeypointListLoadingDialog.class);
			mContextDelegate.dismissDialog(KeypointListLoadingDialog.class);
		}
	}

	@SuppressWarnings("rawtypes")
	class FlaggedKeypointsTask
	extends AsyncTask {
		@Override
		protected Object doInBackground(Object... arg0) {
			return loadKeypointsWithFlags((Integer[]) arg0);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			showKeypoints((List<KeypointWithUserData>)result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mContextDelegate.showDialog(KeypointListLoadingDialog.class);
		}

		protected List<KeypointWithUserData> loadKeypointsWithFlags(Integer... subjects) {
			return KeypointLogic.getInstance()
					.getKeypointWithUserDataAndHaveFlags(subjects[0]);

		}

		protected void showKeypoints(List<KeypointWithUserData> result) {
			super.onPostExecute(result);
			KeypointListActivity.this.showKeypoints(result);
			mContextDelegate.isDialogShowing(KeypointListLoadingDialog.class);
			mContextDelegate.dismissDialog(KeypointListLoadingDialog.class);
		}

	}

	@SuppressWarnings("rawtypes")
	class ExerciseTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return queryExerciseId((Integer[]) arg0);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			onExerciseLoaded((Integer) result);
		}

		/**
		 * Asks for the unit's uncompleted exercise with a second argument of 0. It maps "none" to
		 * id 0.
		 */
		protected Integer queryExerciseId(Integer... units) { 
			Exercise exercise = null;
			exercise = getExciseLogic().getUnCompletedExercise(units[0], 0);
			if (exercise == null) {
				return 0;
			}
			return exercise.getExciseId();
		}

		protected void onExerciseLoaded(Integer id) {
			super.onPostExecute(id);
			exerciseId = id;
			FCLog.d(this, "exerciseId:" + exerciseId);
		}
	}

	@SuppressWarnings("rawtypes")
	class HistoryExerciseTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return queryHistoryExerciseId((Integer[]) arg0);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			onHistoryExerciseLoaded((Integer) result);
		}

		protected Integer queryHistoryExerciseId(Integer... units) {
			Exercise exercise = null;
			exercise = getExciseLogic().getHistoryExercise(units[0]);
			if (exercise == null) {
				return 0;
			}
			return exercise.getExciseId();
		}

		/**
		 * A non-zero id shows the report button and 0 hides it. This can override the re-alignment
		 * done in showKeypoints, depending on which callback lands last.
		 */
		protected void onHistoryExerciseLoaded(Integer id) {
			super.onPostExecute(id);
			historyExerciseId = id;
			FCLog.d(this, "historyExerciseId:" + historyExerciseId);
			if (historyExerciseId != 0) {
				titleBar.reportBtn().setVisibility(View.VISIBLE);
			} else {
				titleBar.reportBtn().setVisibility(View.GONE);
			}
		}
	}

	class KeypointListAdapter extends FCListAdapter<KeyPointListItem> {

		private Context context;

		public KeypointListAdapter(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected void bindView(int position, View view) {
			KeypointItemView itemView = (KeypointItemView) view;
			KeyPointListItem item = getItem(position);
			// Each row gets the whole items list and its own position, along with subject, chapter
			// and node, so the row view can reach its sibling keypoints.
			itemView.setKeypointListItem(items, subjectId, chapterId, nodeName, position);
			itemView.setKeypointName(item.getKp_content());
			itemView.setFlag(item.getFlag());
			itemView.setStudyHere(item.isStudyHere());
			itemView.setStudyTimes(item.getStudyTimes());
			itemView.setKpExplain(item.getKpExplainDelStyTag());
			itemView.renderTvGrasp(item.isGrasp());

		}

		@Override
		protected int getReuseId() {
			return R.id.keypoint_list_item;
		}

		@Override
		protected View newView(LayoutInflater inflater, View parent,
				ViewGroup viewGroup) {
			return new KeypointItemView(context);
		}

	}

	/**
	 * Static and empty so it can be shown and dismissed by class through mContextDelegate.
	 */
	public static class KeypointListLoadingDialog extends ProgressDialogFragment { }

    private void sendBarrage(String content) {
        BarrageApi request = new BarrageApi(
                content, barrageSuccessListener, barrageErrorListener, getActivity());
        getRequestManager().call(request);
    }

    @Override
    public void onSendClick(View view,String text) {
        // Empty or null input is dropped without a request. Results go to the success and error
        // listeners held in fields.
        if (!TextUtils.isEmpty(text)) {
            sendBarrage(text);
        }
    }

    @Override
    public void onCloseClick(View view) {
        adapter.removeHeaderView(barrageView);
        barrageView = null;
        if (headerView == null) {
            headerView = new KPListHeaderView(getActivity());
            headerView.setOpenButtonClickListener(this);
            MyImageLoader.getInstance().get(
                    OfflineUtils.offlineResourceFile(Util.getUnitImageName(chapterId))
                    , headerView.getImage(), R.drawable.header);
            headerView.renderText("  " + nodeName + "  " + getIntent().getExtras().getString("unitName"));
        }
        DataSource.getInstance().getPrefStore().setShowBarrage(false);
        adapter.addHeaderView(headerView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOpenButtonClick(View button) {
        adapter.removeHeaderView(headerView);
        headerView = null;
        DataSource.getInstance().getPrefStore().setShowBarrage(true);
        if (barrageView == null) {
            barrageView = new BarrageView(getActivity());
            barrageView.setBarrageClickListener(this);
        }
        adapter.addHeaderView(barrageView);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (barrageView != null) {
            barrageView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (barrageView != null) {
            barrageView.onPause();
        }
    }

}
