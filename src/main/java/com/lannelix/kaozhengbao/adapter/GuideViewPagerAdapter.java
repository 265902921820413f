/*
 * ViewPager adapter over a fixed list of guide page views, adding each view to the pager on
 * instantiate and removing it on destroy. Each page view is its own key, which is why
 * isViewFromObject compares by identity. The last page gets a listener on its start image that
 * marks the first launch as done in shared preferences and then moves on to ExamManagerActivity.
 */
package com.lannelix.kaozhengbao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.profile.ExamManagerActivity;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    private List<View> pages;
    private Activity activity;

    private static final String PREF_NAME = "first_pref";

    public GuideViewPagerAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(pages.get(arg1));
    }

    public void finishUpdate(View arg0) {
    }

    public int getCount() {
        return (pages != null) ? pages.size() : 0;
    }

    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pages.get(arg1), 0);
        // Only the last page carries the start image; findViewById searches the whole pager, which
        // finds it because the page was added just above.
        if(arg1 ==(pages.size() - 1)){
            ImageView start = (ImageView) arg0.findViewById(R.id.iv_start_kzb);
            start.setOnClickListener(new GuideStartClickListener(this));
        }
        return pages.get(arg1);
    }
    final void startExamManager() {
        Intent intent = new Intent(activity, ExamManagerActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    final void markFirstLaunchDone() {
        SharedPreferences preferences = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores isFirstIn as false in the private first_pref file; commit writes synchronously,
        // before the next activity is started.
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Works because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View arg0) {
    }
}
