/*
 * The chapter header row of the home list. The base class inflates view_chapter_header_item and
 * injects the @ViewId fields, so the setters work only after init has run. Each setter writes one
 * view, and counts are wrapped in fixed text.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class HomeListChapterHeader extends HomeListHeaderView {

	@ViewId(R.id.chapter_name)
	private TextView chapterName;
	@ViewId(R.id.chapter_progress)
	private ProgressBar chapterProgressBar;
	@ViewId(R.id.section_count)
	private TextView sectionCount;
	@ViewId(R.id.keyPoint_count)
	private TextView keyPointCount;
	@ViewId(R.id.tv_chapter_progress)
	private TextView chapterProgressText;

	public HomeListChapterHeader(Context context) {
		super(context);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
	}

	/*
	 * 设置章节名字。
	 */
	public void setChapterName(String chapterNameStr) {
		chapterName.setText(chapterNameStr);
	}

	/*
	 * 设置当前进度条的进度。
	 */
	public void setChapterProgress(int progress) {
		// The int form moves the bar and the String form below sets the label. Neither one updates
		// the other.
		chapterProgressBar.setProgress(progress);
	}

	/*
	 * 设置当前进度文字
	 */
	public void setChapterProgress(String progress) {
		chapterProgressText.setText(progress);
	}

	/*
	 * 设置小节数目
	 */
	public void setSectionCount(int count) {
		// For example, 5 shows "包含5节".
		sectionCount.setText("包含" + count + "节");
	}

	/*
	 * 设置考点数目
	 */
	public void setKeyPointCount(int count) {
		// For example, 12 shows "12个考点".
		keyPointCount.setText(count + "个考点");
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_chapter_header_item;
	}
}
