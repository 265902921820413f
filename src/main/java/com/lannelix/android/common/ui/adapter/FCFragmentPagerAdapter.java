/*
 * A fragment pager adapter that finds the fragment already added for a page by rebuilding its tag
 * and asking the FragmentManager, which gives null for a page not yet added.
 */
package com.lannelix.android.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public abstract class FCFragmentPagerAdapter extends FragmentPagerAdapter {

  private final FragmentManager fragmentManager;

  public FCFragmentPagerAdapter(FragmentManager fm) {
    super(fm);
    this.fragmentManager = fm;
  }

  public static String getPageTag(ViewPager viewPager, int page) {
    // This is the same form FragmentPagerAdapter tags its fragments with while item ids equal
    // positions; pager id 7 and page 2 give "android:switcher:7:2".
    return "android:switcher:" + viewPager.getId() + ":" + page;
  }

  public Fragment getCurrentPage(ViewPager viewPager) {
    return this.getPage(viewPager, viewPager.getCurrentItem());
  }

  /**
   * 获得已经被{@link android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
   * instantiateItem()}的Fragment
   */
  public Fragment getPage(ViewPager viewPager, int page) {
    return fragmentManager.findFragmentByTag(getPageTag(viewPager, page));
  }
}
