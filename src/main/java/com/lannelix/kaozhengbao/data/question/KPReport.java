/*
 * Gathers the answer reports for one keypoint and decides from them whether that keypoint is
 * grasped.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class KPReport extends BaseData {

	private int kpId;
	private List<AnswerReport> answerReport = new ArrayList<AnswerReport>();

	public int getKpId() {
		return kpId;
	}

	public void setKpId(int kpId) {
		this.kpId = kpId;
	}

	public List<AnswerReport> getAnswerReport() {
		return answerReport;
	}

	public void setAnswerReport(List<AnswerReport> answerReport) {
		this.answerReport = answerReport;
	}

	/**
	 * True only when every report has STATUS_CORRECT; the first wrong or unanswered report returns
	 * false. An empty list also returns true, because the loop never runs.
	 */
	public boolean isGrasp() {
		boolean isGrasp = false;
		for (int i = 0; i < answerReport.size(); i++) {
			AnswerReport report = answerReport.get(i);
			// A question with no report (no answer entry) is not grasped.
			if (report == null || report.getStatus() != Answer.STATUS_CORRECT) {
				return isGrasp;
			}
		}
		isGrasp = true;
		return isGrasp;
	}
}
