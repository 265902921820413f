/*
 * A fragment state pager adapter that remembers, by position, the fragment each instantiateItem
 * call returned, so callers can get the current page or any live page. Entries go in on
 * instantiateItem and come out on destroyItem, so a lookup sees only the pages the pager still
 * holds.
 */
package com.lannelix.android.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FCFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

  /** The fragments instantiateItem gave, by page, until destroyItem; the base adds them without a tag. */
  private final SparseArray<Fragment> pages = new SparseArray<Fragment>();

  public FCFragmentStatePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public static String getPageTag(ViewPager viewPager, int page) {
    return "android:switcher:" + viewPager.getId() + ":" + page;
  }

  public Fragment getCurrentPage(ViewPager viewPager) {
    return this.getPage(viewPager, viewPager.getCurrentItem());
  }

  /**
   * 获得已经被{@link android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup,
   * int) instantiateItem()}的Fragment
   */
  public Fragment getPage(ViewPager viewPager, int page) {
    // Null when the page is not instantiated.
    return pages.get(page);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    // The cache stores whatever the base returns, whether the base built a new fragment or reused
    // one it already had for this position.
    pages.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The entry is dropped before the base removes the fragment, so getPage returns null for this
    // position from here on.
    pages.remove(position);
    super.destroyItem(container, position, object);
  }
}
