/*
 * Extends OfflineQuestion with the keypoint content text, which is stored and returned as given.
 */
package com.lannelix.kaozhengbao.data.question;

public class QuestionWithKPContent extends OfflineQuestion {

	private String kpContent;

	public String getKpContent() {
		return kpContent;
	}

	public void setKpContent(String kpContent) {
		this.kpContent = kpContent;
	}
}
