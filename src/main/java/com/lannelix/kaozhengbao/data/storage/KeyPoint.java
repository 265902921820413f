package com.lannelix.kaozhengbao.data.storage;

import com.lannelix.android.common.data.BaseData;

/**
 * A key point (a keyPoint row, and one line of the offline package's kp.json). kp_content is
 * encrypted in the package and in the table; the table's row mappers hand back the plain text.
 */
public class KeyPoint extends BaseData {
	private int kp_id;
	private String kp_content;
	private int unit_id;
	private String explain;
	private String important;
	private String detail;
	private int degree;
	private int sort;

	public int getKp_id() {
		return kp_id;
	}

	public int getKpId() {
		return kp_id;
	}

	public void setKp_id(int kp_id) {
		this.kp_id = kp_id;
	}

	public String getKp_content() {
		return kp_content;
	}

	public void setKp_content(String kp_content) {
		this.kp_content = kp_content;
	}

	public int getUnit_id() {
		return unit_id;
	}

	public void setUnit_id(int unit_id) {
		this.unit_id = unit_id;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getImportant() {
		return important;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Equal when the ids match, so a probe carrying only the id finds the item with indexOf.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof KeyPoint && ((KeyPoint) o).kp_id == kp_id;
	}

	@Override
	public int hashCode() {
		return kp_id;
	}
}
