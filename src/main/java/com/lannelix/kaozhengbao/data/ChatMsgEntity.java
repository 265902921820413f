package com.lannelix.kaozhengbao.data;

/**
 * One row of the feedback chat. msgType true means a message that comes in from the service side,
 * false one the user sent.
 */
public class ChatMsgEntity {
	private String name;
	private String date;
	private String message;
	private boolean msgType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}
}
