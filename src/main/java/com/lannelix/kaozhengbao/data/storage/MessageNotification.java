/*
 * Holds one message for one user as a plain bean on BaseData. Each getter returns its field
 * unchanged and each setter stores the value with no check, so the two flags stay 0 or 1 only if
 * callers keep them so.
 */
package com.lannelix.kaozhengbao.data.storage;

import com.lannelix.android.common.data.BaseData;

/**
 * A message for one user (a notification row). message_read and message_delete are 0/1 flags.
 */
public class MessageNotification extends BaseData {
	/**
	 * The message's own id; like the other message_ fields it keeps its underscore in the getter
	 * and setter names.
	 */
	private int message_id;
	private String message_title;
	private int message_read;
	private int message_delete;
	private String message_link;
	/**
	 * Kept as a long with no conversion; this class fixes no time unit.
	 */
	private long message_time;
	private String message_body;
	/**
	 * The user the message is for; it is the only field without the message_ prefix.
	 */
	private int userId;

	public int getMessage_id() {
		return message_id;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	public String getMessage_title() {
		return message_title;
	}

	public void setMessage_title(String message_title) {
		this.message_title = message_title;
	}

	public int getMessage_read() {
		return message_read;
	}

	/**
	 * Any int is accepted; nothing here limits it to 0 or 1.
	 */
	public void setMessage_read(int message_read) {
		this.message_read = message_read;
	}

	public int getMessage_delete() {
		return message_delete;
	}

	public void setMessage_delete(int message_delete) {
		this.message_delete = message_delete;
	}

	public String getMessage_link() {
		return message_link;
	}

	public void setMessage_link(String message_link) {
		this.message_link = message_link;
	}

	public long getMessage_time() {
		return message_time;
	}

	public void setMessage_time(long message_time) {
		this.message_time = message_time;
	}

	public String getMessage_body() {
		return message_body;
	}

	public void setMessage_body(String message_body) {
		this.message_body = message_body;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
