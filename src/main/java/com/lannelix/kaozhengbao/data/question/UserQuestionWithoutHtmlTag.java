/*
 * Declares its own titleWithoutTag and overrides both accessors, so the value lives here and the
 * inherited field is left untouched by these calls.
 */
package com.lannelix.kaozhengbao.data.question;

public class UserQuestionWithoutHtmlTag extends UserQuestion {

	private String titleWithoutTag;

	@Override
	public String getTitleWithoutTag() {
		return titleWithoutTag;
	}

	@Override
	public void setTitleWithoutTag(String titleWithoutTag) {
		this.titleWithoutTag = titleWithoutTag;
	}
}
