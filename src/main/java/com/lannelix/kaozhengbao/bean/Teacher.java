/*
 * Holds one board member's fields for Gson to fill. avatarUrl and speciaity take their JSON keys
 * from @SerializedName, and the other fields are matched by their own names.
 */
package com.lannelix.kaozhengbao.bean;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A member of a subject's editorial board, as teacher/get returns it.
 */
public class Teacher extends BaseData {
	private String name;
	private String title;
	@SerializedName("avatar_url")
	private String avatarUrl;
	private String introduction;
	/**
	 * The JSON key is "speciality", and the field and its accessors are spelled differently, so
	 * only this annotation links them.
	 */
	@SerializedName("speciality")
	private String speciaity;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getSpeciaity() {
		return speciaity;
	}

	public void setSpeciaity(String speciaity) {
		this.speciaity = speciaity;
	}
}
