/*
 * Extends OfflineQuestion with per-user state: a chapter sort value, collected and voted flags
 * kept as ints, a vote count, keypoint content and the title without tags. It has only accessors.
 * Nothing ties voteCount to isVoted, so a caller that changes one must update the other itself.
 */
package com.lannelix.kaozhengbao.data.question;

public class UserQuestion extends OfflineQuestion {

	private int chapterSort;

	private int isCollected;

	private String kpContent;

	private int isVoted;

	private int voteCount;

	private String titleWithoutTag;

	public int getChapterSort() {
		return chapterSort;
	}

	public void setChapterSort(int chapterSort) {
		this.chapterSort = chapterSort;
	}

	public int getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(int isCollected) {
		this.isCollected = isCollected;
	}

	public String getKpContent() {
		return kpContent;
	}

	public void setKpContent(String kpContent) {
		this.kpContent = kpContent;
	}

	public String getTitleWithoutTag() {
		return titleWithoutTag;
	}

	public void setTitleWithoutTag(String titleWithoutTag) {
		this.titleWithoutTag = titleWithoutTag;
	}

	public int getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(int isVoted) {
		this.isVoted = isVoted;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}
}
