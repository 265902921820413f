/*
 * Response model that adds a raw string data field to BaseData.
 */
package com.lannelix.android.common.network.api;

import com.lannelix.android.common.data.BaseData;

public class FCResponse extends BaseData{
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
}
