/*
 * Holds one option of a question: its content string tsi_content and is_true, which is kept as an
 * int rather than a boolean.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

public class Options extends BaseData {

	private String tsi_content;
	private int is_true;

	public String getTsi_content() {
		return tsi_content;
	}

	public void setTsi_content(String tsi_content) {
		this.tsi_content = tsi_content;
	}

	public int getIs_true() {
		return is_true;
	}

	public void setIs_true(int is_true) {
		this.is_true = is_true;
	}
}
