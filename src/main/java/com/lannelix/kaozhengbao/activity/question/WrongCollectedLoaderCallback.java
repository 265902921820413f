/*
 * Loader callback that fetches the wrong and collected question set for
 * WrongAndCollectedQuestionActivity and then binds the pager. getData returns the wrapper the
 * activity already holds, innerLoadData fetches a fresh one and primes three prefetchers, saveData
 * stores it on the activity, and onLoaded builds the adapter. The fragment delegates read
 * activity.wrapper and the prefetchers, so all of them must be set before the pager asks for
 * pages.
 */
package com.lannelix.kaozhengbao.activity.question;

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

class WrongCollectedLoaderCallback extends FCLoaderCallback {

  final WrongAndCollectedQuestionActivity activity;

  WrongCollectedLoaderCallback(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object getData() {
    // Returns whatever wrapper the activity already holds, which may be none before the first
    // load.
    return showLoading();
  }

  @Override
  protected Object innerLoadData() throws Exception {
    return loadWrapper();
  }

  @Override
  protected void onLoadedFail(Throwable throwable) {}

  @Override
  protected void saveData(Object object) {
    // The object is cast back to the wrapper type returned by loadWrapper.
    setWrapper((WrongCollectedQuestionWrapper) object);
  }

  @Override
  protected FCContextDelegate getContextDelegate() {
    return activity.mContextDelegate;
  }

  protected WrongCollectedQuestionWrapper showLoading() {
    return activity.wrapper;
  }

  @Override
  protected Class<? extends FCDialogFragment> getDialogClass() {
    return WrongAndCollectedQuestionActivity.LoadingDialog.class;
  }

  protected WrongCollectedQuestionWrapper loadWrapper() throws Exception {
    WrongCollectedQuestionWrapper wrapper;
    // A unitId of 0 selects the subject-wide set, passing the subject id with true; any other
    // unitId is passed with false.
    if (activity.unitId == 0) {
      wrapper =
          activity.getQuestionLogic().getWrongCollectedQuestionWrapper(activity.subjectId, true);
    } else {
      wrapper =
          activity.getQuestionLogic().getWrongCollectedQuestionWrapper(activity.unitId, false);
    }
    // The array is sized to the question id count, one slot per question in wrapper order.
    UserQuestion[] questions = new UserQuestion[wrapper.getQuestionIds().length];
    // Each prefetcher is created only once per activity. On a later load the existing one and its
    // id list stay in place, and the array built for this call is not used.
    if (activity.questionPrefetcher == null) {
      activity.questionPrefetcher =
          new QuestionPrefetcher(activity.subjectId, wrapper.getQuestionIds(), questions);
    }
    // Fetching slot 0 here, off the UI callback, means the first page's question is ready when the
    // pager binds.
    activity.questionPrefetcher.tryToGet(0);

    // The array size and the prefetcher's ids both come from normalize applied to the same kp id
    // list, so they have the same length.
    KeyPoint[] keypoints = new KeyPoint[AnswerUtils.normalize(wrapper.getKpIds()).length];
    if (activity.keypointPrefetcher == null) {
      activity.keypointPrefetcher =
          new KeypointPrefetcher(
              activity.getSubjectId(), AnswerUtils.normalize(wrapper.getKpIds()), keypoints);
    }
    // Fetches the first keypoint in advance, as is done for the questions.
    activity.keypointPrefetcher.tryToGet(0);

    // The array is sized by question ids, like the questions array, so a slot found through
    // getIndexByQuestionId fits both.
    UserWrongQuestion[] userWrongQuestions =
        new UserWrongQuestion[wrapper.getQuestionIds().length];
    if (activity.userWrongQuestionPrefetcher == null) {
      activity.userWrongQuestionPrefetcher =
          new UserWrongQuestionPrefetcher(
              activity.subjectId, wrapper.getQuestionIds(), userWrongQuestions);
    }
    // Fetches the first wrong-answer record in advance.
    activity.userWrongQuestionPrefetcher.tryToGet(0);

    return wrapper;
  }

  @Override
  protected void onLoaded() {
    // The adapter gets its data through the activity's pagerAdapterDelegate, not from the wrapper
    // directly.
    activity.pagerAdapter =
        new WrongCollectedQuestionPagerAdapter(
            activity.getSupportFragmentManager(), activity.pagerAdapterDelegate);

    // Records the last page (-1 with no questions) in selectedIndex, which nothing reads. The
    // pager is not moved to it, so it opens on page 0.
    activity.selectedIndex = activity.pagerAdapter.getCount() - 1;

    activity.pager.setAdapter(activity.pagerAdapter);
    // The activity listens for page changes and keeps its own current-page state up to date.
    activity.pager.setOnPageChangeListener(activity);

    // Setting an adapter does not report a page selection, so the bottom bar is filled here for
    // the starting page.
    activity.updateBottomBar(activity.getCurrentArrayIndex());
  }

  protected void setWrapper(WrongCollectedQuestionWrapper wrapper) {
    activity.wrapper = wrapper;
  }
}
