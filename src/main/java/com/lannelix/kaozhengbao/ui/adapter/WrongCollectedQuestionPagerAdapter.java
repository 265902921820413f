/*
 * Pages wrong questions followed by collected questions, with a placeholder page for a section
 * that has no questions. The static flag decides whether an empty collected section gets a
 * placeholder (flag 0) or no page. initPages sizes the page array from the wrapper's question id
 * count plus the placeholders. Question page indexes come from one running counter, so collected
 * question indexes continue after the wrong ones. getFirstCollectedQuestionIndex finds where the
 * collected section starts.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lannelix.android.common.ui.adapter.FCFragmentStatePagerAdapter;
import com.lannelix.kaozhengbao.data.question.WrongCollectedQuestionWrapper;
import com.lannelix.kaozhengbao.fragment.CollectQuestionFragment;
import com.lannelix.kaozhengbao.fragment.EmptyCollectFragment;
import com.lannelix.kaozhengbao.fragment.EmptyWrongFragment;
import com.lannelix.kaozhengbao.fragment.FCQuestionFragment;
import com.lannelix.kaozhengbao.fragment.WrongQuestionFragment;

import java.util.Map;

public class WrongCollectedQuestionPagerAdapter extends FCFragmentStatePagerAdapter {

    // 0: show an empty page when there are no collected questions
    public static  int flag =0  ;
    public static enum PageType {
        WrongQuestion,CollectedQuestion,EMPTY_WRONG,EMPTY_COLLECT
    }


    private WrongCollectedQuestionPagerAdapterDelegate delegate;
    private PageInfo[] pages;
    private Map<Integer, Integer> pageIndexMap;
    
    public WrongCollectedQuestionPagerAdapter(FragmentManager fm, WrongCollectedQuestionPagerAdapterDelegate delegate) {
        super(fm);
        this.delegate = delegate;
        initPages();
    }
    
    /**
     * Example with 2 wrong and 3 collected questions and 5 ids: pages are Wrong 0, Wrong 1,
     * Collected 2, Collected 3, Collected 4. With 0 wrong, 3 collected and 3 ids: num is 4, giving
     * EMPTY_WRONG 0, then Collected 0, 1 and 2.
     */
    private void initPages() {
        int ret[] = delegate.getWrongCollectedQuestionWrapper().getQuestionIds();
        int num =ret.length;
        if(delegate.getWrongCollectedQuestionWrapper().getWrongQuestionCount() ==0){
            num++;
        }
        if((flag == 0) && delegate.getWrongCollectedQuestionWrapper().getCollectQuestionCount() ==0){
            num++;
         }
        pages = new PageInfo[num];
        int j= 0;
        int k =0;
        if(delegate.getWrongCollectedQuestionWrapper().getWrongQuestionCount() ==0){
            // k is not advanced for the placeholder, so the collected indexes then start at 0.
            pages[j++] = new PageInfo(PageType.EMPTY_WRONG,k); 
        }else{
        for (int i=0; i<delegate.getWrongCollectedQuestionWrapper().getWrongQuestionCount(); ++i) {
            //map arrayIndex to pageIndex
            pages[j++] = new PageInfo(PageType.WrongQuestion,k++);           
        }
        }
        if(delegate.getWrongCollectedQuestionWrapper().getCollectQuestionCount() ==0){
            if( flag ==0 ){
                // The index is j's value before the increment, so it is the page position, not k.
                // With 2 wrong and 0 collected, this page is at position 2 with index 2.
                pages[j] = new PageInfo(PageType.EMPTY_COLLECT,j++); 
            }
        }else{
        // collected question indexes continue after the wrong questions
        for(;j<num;++j){
            pages[j] = new PageInfo(PageType.CollectedQuestion,k++); 
        }
        }

    }
    
    private FCQuestionFragment<?> createWrongQuestionFragment(int arrayIndex) {
        return WrongQuestionFragment.newInstance(arrayIndex, delegate.getWrongQuestionFragmentDelegate());
    }
    
    private FCQuestionFragment<?> createCollectQuestionFragment(int arrayIndex) {
        return CollectQuestionFragment.newInstance(arrayIndex, delegate.getCollectQuestionFragmentDelegate());
    }
    

    @Override
    public Fragment getItem(int arg0) {
        PageInfo pageInfo = pages[arg0];
        Fragment fragment= null;
        if( pageInfo.type ==PageType.WrongQuestion){
            fragment = createWrongQuestionFragment(pageInfo.index);
        }
        else{
            if(pageInfo.type==PageType.EMPTY_COLLECT) {
                // The flag is checked again when the page is built, not only when pages are laid
                // out.
                if(flag == 0)
                    fragment = new EmptyCollectFragment();
                }
            else if(pageInfo.type==PageType.EMPTY_WRONG){
                fragment = new EmptyWrongFragment();
            }
            else{
                fragment = createCollectQuestionFragment(pageInfo.index);
            }
        }
        return fragment;
    }
    

    @Override
    public int getCount() {
        return pages.length;
    }
    
    public int pageToArrayIndex(int pageIndex) {
        // Returns the stored index for any page type, placeholders included, so callers need to
        // check the type through getPageInfo before treating it as a question index.
        return pages[pageIndex].index;
    }
    
    public PageInfo getPageInfo(int pageIndex) {
        return pages[pageIndex];
    }


    public static interface WrongCollectedQuestionPagerAdapterDelegate {
        public WrongCollectedQuestionWrapper getWrongCollectedQuestionWrapper();
        public WrongQuestionFragment.WrongQuestionFragmentDelegate getWrongQuestionFragmentDelegate();
        public CollectQuestionFragment.CollectQuestionFragmentDelegate getCollectQuestionFragmentDelegate();
    }
    
    public int getFirstCollectedQuestionIndex() {
       for(int i=0;i<pages.length;i++) {
        // In the 2-wrong example this returns 2. With no collected or EMPTY_COLLECT page, it falls
        // through to 0, the same value returned when the collected section starts on the first
        // page.
        if(pages[i].type==PageType.EMPTY_COLLECT || pages[i].type == PageType.CollectedQuestion) return i;
       }
       return 0;
    }
    
    public static class PageInfo {
        public PageType type;
        public int index;
        public PageInfo(PageType type,int index) {
          this.type = type;
          this.index = index;
        }
    }


}
