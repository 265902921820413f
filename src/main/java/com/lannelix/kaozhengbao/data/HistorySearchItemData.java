package com.lannelix.kaozhengbao.data;

/**
 * One saved search keyword; id is the searchhistory row's sh_id.
 */
public class HistorySearchItemData {
	private int id;
	private String keyword;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
