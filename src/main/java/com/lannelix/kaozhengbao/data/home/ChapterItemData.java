/*
 * Represents a chapter group header in the home expandable list and binds chapter statistics onto
 * a HomeListChapterHeader. getGroupView reuses or creates the header and writes the section count,
 * key point count and name. It derives a whole-number percentage from grasped versus total key
 * points, then loads the chapter image from the offline resource path built from chapterId,
 * passing R.drawable.header as the default. getHeaderId returns chapterId, so each chapter header
 * is identified by its chapter.
 */
package com.lannelix.kaozhengbao.data.home;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.util.NumberFormatUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.adapter.IGroupItem;
import com.lannelix.kaozhengbao.ui.home.HomeListChapterHeader;
import com.lannelix.kaozhengbao.util.OfflineUtils;
import com.lannelix.kaozhengbao.util.Util;

public class ChapterItemData extends BaseData implements
		IGroupItem {
	private int chapterId;
	/**
	 * Stored and returned but not read by getGroupView, which works out the displayed progress
	 * from kpGraspCount and keyPointCount instead.
	 */
	private double chapterProgress;
	private String chapterName;
	private int keyPointCount;
	private int sectionCount;

	private int kpGraspCount;

	public int getKpGraspCount() {
		return kpGraspCount;
	}

	public void setKpGraspCount(int kpGraspCount) {
		this.kpGraspCount = kpGraspCount;
	}

	public int getSectionCount() {
		return sectionCount;
	}

	public void setSectionCount(int sectionCount) {
		this.sectionCount = sectionCount;
	}

	public int getKeyPointCount() {
		return keyPointCount;
	}

	public void setKeyPointCount(int keyPointCount) {
		this.keyPointCount = keyPointCount;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public double getChapterProgress() {
		return chapterProgress;
	}

	public void setChapterProgress(double chapterProgress) {
		this.chapterProgress = chapterProgress;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	@Override
	public int getHeaderId() {
		return chapterId;
	}

	@Override
	public int getGroupType() {
		return 1;
	}

	@Override
	public View getGroupView(Context context, LayoutInflater inflater,
			int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = new HomeListChapterHeader(context);
		}

		HomeListChapterHeader homeListChapterHeader = (HomeListChapterHeader) convertView;
		homeListChapterHeader.applyTheme();
		homeListChapterHeader.setSectionCount(sectionCount);
		homeListChapterHeader.setKeyPointCount(keyPointCount);
		homeListChapterHeader.setChapterName(chapterName);
		// Progress stays 0 when keyPointCount is 0, so no NaN or infinite value reaches the view.
		double temp = 0;
		if (keyPointCount != 0)
			temp = NumberFormatUtils.format(kpGraspCount * 100.0
					/ keyPointCount, 1);
		// The int cast drops any fraction: 7 of 9 grasped gives 77.77… (77.8 at one decimal),
		// shown as 77 and "77%".
		homeListChapterHeader.setChapterProgress((int) temp);
		homeListChapterHeader.setChapterProgress((int) temp + "%");
		// An ARGB colour with alpha 0x40 and black RGB, drawn SRC_ATOP, lays a roughly
		// quarter-opaque black tint over the image so the text stays readable.
		homeListChapterHeader.imageBg().setColorFilter(0x40000000,
				PorterDuff.Mode.SRC_ATOP);
		homeListChapterHeader.imageBg().setScaleType(ImageView.ScaleType.FIT_XY);
		MyImageLoader
				.getInstance()
				.get(OfflineUtils.offlineResourceFile(Util
						.getUnitImageName(chapterId)),
						homeListChapterHeader.imageBg(), R.drawable.header);
		return convertView;
	}

	@Override
	public String getScrollPanelText() {
		// Returns the same constant text for every chapter.
		return "啦啦啦";
	}
}
