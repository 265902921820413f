package com.lannelix.kaozhengbao.data;

import android.view.View;

/**
 * A row of the sliding menu or the settings list. A row without a listener does nothing on click.
 */
public class MenuItem {
	private int iconId;
	private String name;
	private int messageCount;
	private View.OnClickListener onClickListener;

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void onClick(View view) {
		if (onClickListener != null) {
			onClickListener.onClick(view);
		}
	}
}
