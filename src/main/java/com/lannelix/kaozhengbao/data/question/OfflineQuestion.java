package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question (an offlineQuestion row, one line of the offline package's topic.json, an item of
 * the content sync). Option contents are encrypted in the package and in the table; the table's
 * row mappers hand them back decrypted. Its id is topic_id.
 */
public class OfflineQuestion extends BaseData implements IQuestion {
	private int topic_id;
	private int topic_type_id;
	private int subject_id;
	private int kp_id;
	private String parse;
	private String title;
	private List<Options> options;
	private int chapter_id;
	private int unit_id;
	private int sort;
	private int old_exam;
	private int exam_time;
	@SerializedName("is_charge")
	private int isCharge;

	@Override
	public int getId() {
		return topic_id;
	}

	public int getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

	public int getTopic_type_id() {
		return topic_type_id;
	}

	public void setTopic_type_id(int topic_type_id) {
		this.topic_type_id = topic_type_id;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}

	public int getKp_id() {
		return kp_id;
	}

	public void setKp_id(int kp_id) {
		this.kp_id = kp_id;
	}

	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Options> getOptions() {
		return options;
	}

	public void setOptions(List<Options> options) {
		this.options = options;
	}

	public int getChapter_id() {
		return chapter_id;
	}

	public void setChapter_id(int chapter_id) {
		this.chapter_id = chapter_id;
	}

	public int getUnit_id() {
		return unit_id;
	}

	public void setUnit_id(int unit_id) {
		this.unit_id = unit_id;
	}

	/**
	 * The question's sort within its unit (the sort column).
	 */
	public int getSort() {
		return sort;
	}

	public void setUnit_sort(int sort) {
		this.sort = sort;
	}

	public int getOld_exam() {
		return old_exam;
	}

	public void setOld_exam(int old_exam) {
		this.old_exam = old_exam;
	}

	public int getExam_time() {
		return exam_time;
	}

	public void setExam_time(int exam_time) {
		this.exam_time = exam_time;
	}

	public int getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(int isCharge) {
		this.isCharge = isCharge;
	}

	/**
	 * Equal when the ids match, so a probe carrying only the id finds the item with indexOf.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof OfflineQuestion && ((OfflineQuestion) o).topic_id == topic_id;
	}

	@Override
	public int hashCode() {
		return topic_id;
	}
}
