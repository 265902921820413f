/*
 * A loader callback for the keypoint wrong-question screen. It caches its result in the activity's
 * wrongCollectedQuestionWrapper and shows the activity's LoadingDialog during the load.
 * innerLoadData reads the wrapper through the activity's QuestionLogic, then creates and primes
 * three prefetchers. onLoaded then attaches the pager adapter and makes the activity the page
 * listener.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.content.Intent;

import com.lannelix.android.common.delegate.context.FCContextDelegate;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.loader.FCLoaderCallback;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.data.question.WrongCollectedQuestionWrapper;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.logic.question.KeypointPrefetcher;
import com.lannelix.kaozhengbao.logic.question.QuestionPrefetcher;
import com.lannelix.kaozhengbao.logic.question.UserWrongQuestionPrefetcher;
import com.lannelix.kaozhengbao.ui.adapter.WrongCollectedQuestionPagerAdapter;
import com.lannelix.kaozhengbao.util.AnswerUtils;

/**
 * Loads the wrong questions of the key point the intent names ("kpId", for "userId", in the
 * activity's subject and unit), starts the prefetchers, and builds the pager once the load is done.
 */
class KeypointWrongQuestionLoaderCallback extends FCLoaderCallback<WrongCollectedQuestionWrapper> {

  final KeypointWrongQuestionActivity activity;

  KeypointWrongQuestionLoaderCallback(KeypointWrongQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  protected WrongCollectedQuestionWrapper getData() {
    // getData and saveData make the activity's field the cache this callback reads and writes.
    return activity.wrongCollectedQuestionWrapper;
  }

  @Override
  protected void saveData(WrongCollectedQuestionWrapper wrapper) {
    activity.wrongCollectedQuestionWrapper = wrapper;
  }

  @Override
  protected FCContextDelegate getContextDelegate() {
    return activity.mContextDelegate;
  }

  @Override
  protected Class<? extends FCDialogFragment> getDialogClass() {
    return KeypointWrongQuestionActivity.LoadingDialog.class;
  }

  @Override
  protected WrongCollectedQuestionWrapper innerLoadData() throws Exception {
    Intent intent = activity.getIntent();
    // A missing "kpId" or "userId" extra becomes 0; the last argument passed is false.
    WrongCollectedQuestionWrapper wrapper =
        activity.getQuestionLogic().getWrongCollectedQuestionWrapper(activity.subjectId,
            activity.unitId, intent.getIntExtra("kpId", 0), intent.getIntExtra("userId", 0), false);
    // Each prefetcher is created only while the activity's field is null, so a second load reuses
    // the existing one and its slot array rather than making a new one.
    if (activity.questionPrefetcher == null) {
      activity.questionPrefetcher = new QuestionPrefetcher(activity.subjectId,
          wrapper.getQuestionIds(), new UserQuestion[wrapper.getQuestionIds().length]);
    }
    // Only index 0 is requested now, so the first page's question is fetched first.
    activity.questionPrefetcher.tryToGet(0);
    // Keypoint ids go through AnswerUtils.normalize first, and the keypoint slot array takes the
    // normalized length, not the raw one.
    int[] kpIds = AnswerUtils.normalize(wrapper.getKpIds());
    if (activity.keypointPrefetcher == null) {
      // This prefetcher takes its subject id from getSubjectId(), while the other two read the
      // subjectId field.
      activity.keypointPrefetcher =
          new KeypointPrefetcher(activity.getSubjectId(), kpIds, new KeyPoint[kpIds.length]);
    }
    activity.keypointPrefetcher.tryToGet(0);
    if (activity.userWrongQuestionPrefetcher == null) {
      activity.userWrongQuestionPrefetcher = new UserWrongQuestionPrefetcher(activity.subjectId,
          wrapper.getQuestionIds(), new UserWrongQuestion[wrapper.getQuestionIds().length]);
    }
    activity.userWrongQuestionPrefetcher.tryToGet(0);
    return wrapper;
  }

  @Override
  protected void onLoaded() {
    // The adapter draws its pages through the activity's pagerAdapterDelegate, which reads the
    // prefetchers set up above.
    activity.pagerAdapter = new WrongCollectedQuestionPagerAdapter(
        activity.getSupportFragmentManager(), activity.pagerAdapterDelegate);
    activity.pager.setAdapter(activity.pagerAdapter);
    // The activity itself receives page changes.
    activity.pager.setOnPageChangeListener(activity);
  }
}
