/*
 * Pages keypoint detail fragments in a pager, taking the page count from the delegate. Each
 * fragment is built for its position with the same delegate. The adapter keeps a
 * position-to-fragment map so callers can reach the fragment at a page. getItem adds an entry and
 * destroyItem removes it, so the map only holds fragments between those two calls.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lannelix.android.common.ui.adapter.FCFragmentStatePagerAdapter;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.fragment.KeypointDetailFragment;

import java.util.HashMap;
import java.util.Map;

public class KeypointDetailFragmentAdapter extends FCFragmentStatePagerAdapter {
    private Map<Integer, KeypointDetailFragment> fragmentMap;
    private KeypointDetailFragment.KeypointDetailFragmentDelegate delegate;

    public KeypointDetailFragmentAdapter(FragmentManager fm, KeypointDetailFragment.KeypointDetailFragmentDelegate delegate) {
        super(fm);
        this.fragmentMap = new HashMap<Integer, KeypointDetailFragment>();
        this.delegate = delegate;
    }
    @Override
    public Fragment getItem(int arg0) {
        FCLog.d(this,"arg0:" + arg0);
        KeypointDetailFragment fragment =  KeypointDetailFragment.newInstance(arg0, delegate);
        // Only fragments built by this method are recorded; a lookup for any other position
        // returns null.
        fragmentMap.put(arg0, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container,position,object);
        // Dropping the entry after the superclass call makes getFragment return null for a page
        // that has been destroyed.
        fragmentMap.remove(position);
    }

    public KeypointDetailFragment getFragment(int position) {
        return fragmentMap.get(position);
    }
    
    public KeypointDetailFragment getCurrentFragment(ViewPager pager) {
        // Looks up the pager's current position in the same map, so it returns null when that
        // page's fragment was never built here or has been destroyed.
        return fragmentMap.get(pager.getCurrentItem());
    }
}
