/*
 * Holds subject metadata parsed with Gson, together with local download state. Each annotated
 * field takes its JSON key from @SerializedName, so for example "subject_id" fills subjectId.
 * isDownload has no annotation, so Gson matches it by its own field name. The flags isDownload and
 * isPaperEnable are kept as ints, not booleans.
 */
package com.lannelix.kaozhengbao.data.home;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class Subject extends BaseData {
	/**
	 * 包的大小
	 */
	@SerializedName("size")
	private int packSize;
	/**
	 * 包的下载地址
	 */
	@SerializedName("download_url")
	private String downloadUrl;
	/**
	 * 是否下载过
	 */
	private int isDownload;

	/**
	 * The display name of the subject.
	 */
	@SerializedName("subject_name")
	private String subjectName;

	@SerializedName("subject_id")
	private int subjectId;

	@SerializedName("exam_id")
	private int examId;
	@SerializedName("subject_version")
	private int subjectVersion;
	/**
	 * Declared as int, so the JSON value must be numeric; Gson cannot read a JSON true or false
	 * into an int field.
	 */
	@SerializedName("is_paper_enable")
	private int isPaperEnable;
	
	public int getPackSize() {
		return packSize;
	}

	public void setPackSize(int packSize) {
		this.packSize = packSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public int getExamId() {
		return examId;
	}

	public void setExamId(int examId) {
		this.examId = examId;
	}

	public int getSubjectVersion() {
		return subjectVersion;
	}

	public void setSubjectVersion(int subjectVersion) {
		this.subjectVersion = subjectVersion;
	}

	public int getIsPaperEnable() {
		return isPaperEnable;
	}

	public void setIsPaperEnable(int is_paper_enable) {
		this.isPaperEnable = is_paper_enable;
	}
}
