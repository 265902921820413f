package com.lannelix.kaozhengbao.data;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * An exam that groups subjects. isDownload read from ExamTable.getExams is the number of the exam's
 * subjects with a download flag, so any value above 0 counts as downloaded.
 */
public class Exam extends BaseData {
	private int exam_id;
	private String exam_name;
	@SerializedName("is_download")
	private int isDownload;
	@SerializedName("icon_downloaded")
	private String iconDownloaded;
	@SerializedName("icon_un_download")
	private String iconUnDownloaded;

	public int getExam_id() {
		return exam_id;
	}

	public void setExam_id(int exam_id) {
		this.exam_id = exam_id;
	}

	public String getExam_name() {
		return exam_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public int getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}

	public String getIconDownloaded() {
		return iconDownloaded;
	}

	public void setIconDownloaded(String iconDownloaded) {
		this.iconDownloaded = iconDownloaded;
	}

	public String getIconUnDownloaded() {
		return iconUnDownloaded;
	}

	public void setIconUnDownloaded(String iconUnDownloaded) {
		this.iconUnDownloaded = iconUnDownloaded;
	}
}
