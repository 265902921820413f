/*
 * First-run guide that pages through four inflated layouts in a ViewPager, with a row of dot
 * indicators. onCreate builds the pages first and then the dots, because the dot array is sized
 * from the page list. Page selection goes through onPageSelected to setSelectedDot. The disabled
 * dot marks the current page, and currentPosition holds the index of that dot so the previous dot
 * can be re-enabled.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private GuideViewPagerAdapter adapter;
	private List<View> pages;
	/**
	 * One indicator per page, taken in order from the children of R.id.ll, so that layout needs at
	 * least as many children as there are pages.
	 */
	private ImageView[] dots;
	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initPages();
		initDots();
	}

	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.guide_01, null));
		pages.add(inflater.inflate(R.layout.guide_02, null));
		pages.add(inflater.inflate(R.layout.guide_03, null));
		pages.add(inflater.inflate(R.layout.guide_04, null));
		adapter = new GuideViewPagerAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Must run after initPages, which fills pages.
	 */
	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			dots[i] = (ImageView) linearLayout.getChildAt(i);
			dots[i].setEnabled(true);
		}

		// Page 0 starts selected, so its dot is the only disabled one.
		currentPosition = 0;
		dots[currentPosition].setEnabled(false);
	}

	private void setSelectedDot(int position) {
		// Skips indices outside 0..pages.size()-1 and repeats of the current page; with 4 pages,
		// position 4 or -1 changes nothing.
		if (position < 0 || position > pages.size() - 1 || currentPosition == position) {
			return;
		}

		dots[position].setEnabled(false);
		// Re-enables the previously selected dot before currentPosition moves to the new index.
		dots[currentPosition].setEnabled(true);

		currentPosition = position;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		setSelectedDot(position);
	}
}
