/*
 * Holds one unit of a subject's outline: unit_id identifies it, and unit_parent_id points at
 * another unit's unit_id, so units form a tree. unit_count and kp_count give the sizes below it.
 * The class only stores values, and nothing here checks that the parent exists or that the counts
 * match real children.
 */
package com.lannelix.kaozhengbao.data.home;

import com.lannelix.android.common.data.BaseData;

public class Unit extends BaseData {
	private int unit_id;
	private String unit_name;
	private int unit_parent_id;//父节点unit_id
	private int subject_id;
	private int img_id;
	private int important_level;
	/**
	 * sort is kept as a raw int, and no ordering is applied with it in this class.
	 */
	private int sort;
	private int unit_count;//子节点数量
	private int kp_count;//知识点数量
	private int flag;
	private int degree;
	public int getUnit_id() {
		return unit_id;
	}
	public void setUnit_id(int unit_id) {
		this.unit_id = unit_id;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	public int getUnit_parent_id() {
		return unit_parent_id;
	}
	public void setUnit_parent_id(int unit_parent_id) {
		this.unit_parent_id = unit_parent_id;
	}
	public int getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}
	public int getImg_id() {
		return img_id;
	}
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	public int getImportant_level() {
		return important_level;
	}
	public void setImportant_level(int important_level) {
		this.important_level = important_level;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getUnit_count() {
		return unit_count;
	}
	public void setUnit_count(int unit_count) {
		this.unit_count = unit_count;
	}
	public int getKp_count() {
		return kp_count;
	}
	public void setKp_count(int kp_count) {
		this.kp_count = kp_count;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getDegree() {
		return degree;
	}
	public void setDegree(int degree) {
		this.degree = degree;
	}
}
