/*
 * Carries one comment as Gson reads it from the "comments" array of a GetCommentsResult.
 * comment_id and avatar_url are mapped by annotation, and the other fields by their own names.
 */
package com.lannelix.kaozhengbao.data;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A comment on a key point. time is in seconds, as TimeUtils.dateFormat reads it.
 */
public class Comment extends BaseData {
	/**
	 * commentId is tied to the key "comment_id" only through this annotation, so a rename of the
	 * field keeps parsing intact.
	 */
	@SerializedName("comment_id")
	private int commentId;
	private String content;
	private int likes;
	private String nickname;
	@SerializedName("avatar_url")
	private String avatarUrl;
	private long time;

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
