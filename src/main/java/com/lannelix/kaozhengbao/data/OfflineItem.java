package com.lannelix.kaozhengbao.data;

import com.lannelix.kaozhengbao.data.home.Subject;

/**
 * One offline package to download and install. type "zip" is a whole subject package; size is
 * the expected length in bytes, replaced by the server's content length once the download starts.
 */
public class OfflineItem {
	private Subject subject;
	private int courseId;
	private String type;
	private long size;
	private String url;
	private String fileName;
	private int version;

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
