/*
 * Pages an exercise in a pager: one question page for each question id, followed by one answer
 * card page. The first constructor reads the question ids from the delegate right away, so that
 * delegate must already hold an exercise. The second constructor builds pages from the array it is
 * given and a fragment delegate; the adapter delegate must then be set through setDelegate before
 * the answer card page is created. The pages array maps a page position to its kind and question
 * index, and pageIndexMap maps a question index back to its page. The fragments map is filled from
 * instantiateItem and getItem and emptied in destroyItem.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lannelix.android.common.ui.adapter.FCFragmentStatePagerAdapter;
import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.fragment.AnswerCardFragment;
import com.lannelix.kaozhengbao.fragment.FCQuestionFragment;
import com.lannelix.kaozhengbao.fragment.UniQuestionWebviewFragment;

import java.util.HashMap;
import java.util.Map;

public class QuestionPagerAdapter extends FCFragmentStatePagerAdapter {


    private QuestionPagerAdapterDelegate delegate;
    private Map<Integer, Fragment> fragments;
    private PageSlot[] pages;
    private Map<Integer, Integer> pageIndexMap;

    public QuestionPagerAdapter(FragmentManager fm, QuestionPagerAdapterDelegate delegate) {
        super(fm);
        this.fragments = new HashMap<Integer, Fragment>();
        this.delegate = delegate;
        // Reads the delegate right away, so a null delegate throws here.
        initPages();
    }

    /**
     * One page per question type entry. The page fragments get questionFragmentDelegate; the
     * adapter delegate is set afterwards through QuestionPagerAdapterDelegate.delegate.
     */
    public QuestionPagerAdapter(FragmentManager fm, int[] questionTypes,
            UniQuestionWebviewFragment.QuestionFragmentDelegate questionFragmentDelegate) {
        super(fm);
        this.fragments = new HashMap<Integer, Fragment>();
        this.questionFragmentDelegate = questionFragmentDelegate;
        initPages(questionTypes);
    }

    /**
     * When non-null, used for every question page in place of the adapter delegate's fragment
     * delegate.
     */
    private UniQuestionWebviewFragment.QuestionFragmentDelegate questionFragmentDelegate;

    public void setDelegate(QuestionPagerAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    private void initPages() {
        initPages(delegate.getExerciseWrapper().getExercise().getQuestionIds());
    }

    /**
     * Only the length of the array is used. For example, 3 entries give pages [Question 0,
     * Question 1, Question 2, AnswerCard 3], so getCount is 4.
     */
    private void initPages(int[] ret) {
        int pageid[] = new int[ret.length];
        pageIndexMap = new HashMap<Integer, Integer>();
        // One extra slot at the end holds the answer card.
        pages = new PageSlot[pageid.length + 1];
        for (int i=0; i<pageid.length; ++i) {
            //map arrayIndex to pageIndex
            pages[i] = new PageSlot(PageKind.Question, i);
            // Identity mapping, because questions fill the first pages in order.
            pageIndexMap.put(i, i);
            
        }
        pages[pageid.length] = new PageSlot(PageKind.AnswerCard, pageid.length);
    }

    private static enum PageKind {
        AnswerCard, Question
    }

    public int arrayToPageIndex(int ret) {
        // An index with no entry makes get return null, and unboxing that to int throws a
        // NullPointerException.
        return pageIndexMap.get(ret);
    }

    public int arrayIndexToPage(int arrayIndex) {
        return arrayToPageIndex(arrayIndex);
    }

    public int pageToArrayIndex(int pageIndex) {
        // The answer card page returns -1; in the 3-question example, page 3 gives -1 and page 1
        // gives 1. A page index outside the array throws.
        if (pages[pageIndex].type == PageKind.Question) {
            return pages[pageIndex].index;
        }
        return -1;
    }

    private static class PageSlot{
        private PageKind type;
        private int index;
        public PageSlot(PageKind type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    private AnswerCardFragment createAnswerCardFragment() {
        AnswerCardFragment fragment = new AnswerCardFragment();
        // Needs the adapter delegate to be set, then passes the new fragment to the answer card
        // delegate through its delegate method.
        AnswerCardFragment.AnswerCardFragmentDelegate answerCardDelegate = delegate.getAnswerCardFragmentDelegate();
        answerCardDelegate.delegate(fragment);
        return fragment;
    }

    private FCQuestionFragment<?> createQuestionFragment(int arrayIndex) {
        return UniQuestionWebviewFragment.newInstance(arrayIndex, questionFragmentDelegate != null
                ? questionFragmentDelegate : delegate.getQuestionFragmentDelegate());
    }

    @Override
    public Fragment getItem(int arg0) {
        PageSlot slot = pages[arg0];
        Fragment fragment = null;
        if (slot.type == PageKind.AnswerCard) {
            fragment = createAnswerCardFragment();
        } else if (slot.type == PageKind.Question) {
            // The slot's question index, not the page position, selects the question.
            fragment = createQuestionFragment(slot.index);
        }
        // Storing the fragment here and again in instantiateItem keeps the map filled however the
        // fragment was obtained.
        fragments.put(arg0, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public Fragment getCurrentFragment(ViewPager pager) {
        return fragments.get(pager.getCurrentItem());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records whatever fragment the superclass returns for this position, whether or not it
        // was just built by getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    public static interface QuestionPagerAdapterDelegate {
        public ExerciseWrapper getExerciseWrapper();
        public UniQuestionWebviewFragment.QuestionFragmentDelegate getQuestionFragmentDelegate();
        public AnswerCardFragment.AnswerCardFragmentDelegate getAnswerCardFragmentDelegate();

        /**
         * Lets a delegate register itself: delegate.delegate(adapter) does the same as
         * adapter.setDelegate(delegate).
         */
        default void delegate(QuestionPagerAdapter adapter) {
            adapter.setDelegate(this);
        }
    }

}
