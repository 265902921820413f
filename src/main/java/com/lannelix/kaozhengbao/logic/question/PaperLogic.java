/*
 * Builds per-paper views that combine stored paper fields with the user's exercise history, and
 * keeps per-subject paper counts in the preference store. Counts are kept only for types 0 and 1.
 * updatePaperCount copies fresh counts from the paper table into preferences, and getPaperCount
 * reads only those saved values. A read therefore shows the counts as of the last update for that
 * subject.
 */
package com.lannelix.kaozhengbao.logic.question;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.question.UserPaper;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.logic.BaseLogic;
import com.lannelix.kaozhengbao.logic.ExciseLogic;

import java.util.ArrayList;
import java.util.List;

public class PaperLogic extends BaseLogic {
	private static PaperLogic instance = null;

	public static PaperLogic getInstance() {
		if (instance == null)
			instance = new PaperLogic();
		return instance;
	}

	public List<UserPaper> getListUserPaper() {
		List<UserPaper> userPapers = new ArrayList<UserPaper>();
		List<Paper> papers = getDbStore().getPaperTable().getListPaper();
		for (Paper paper : papers) {
			UserPaper userPaper = new UserPaper();
			userPaper.setName(paper.getName());
			userPaper.setId(paper.getId());
			userPaper.setPaperQuestions(paper.getPaperQuestions());
			userPaper.setSubjectId(paper.getSubjectId());
			userPaper.setType(paper.getType());
			userPaper.setSort(paper.getSort());
			// The latest exercise is looked up by the paper's id; it decides the status below.
			Exercise exercise = ExciseLogic.getInstance().getLastExercise(
					paper.getId());
			// Test time holds how many exercises exist for this paper, not a duration.
			userPaper.setTestTime(ExciseLogic.getInstance().getExerciseCount(paper.getId()));
			// Status 0 means never attempted, 1 means the last exercise has no report, and 2 means
			// a report exists; only status 2 sets the history exercise id and score.
			if (exercise == null) {
				userPaper.setStatus(0);
			} else {
				ExerciseReport execriceReport = ExciseLogic.getInstance()
						.getExerciseReport(exercise.getExciseId());
				if (execriceReport == null) {
					userPaper.setStatus(1);
				} else {
					userPaper.setStatus(2);
					userPaper
							.setHistroyExerciseId(execriceReport.getExerciseId());
					userPaper.setScore(execriceReport.getTotalScore());
				}
			}
			userPapers.add(userPaper);
		}
		return userPapers;
	}

	public void updatePaperCount() {
		FCLog.d(this, "updatePaperCount");
		// Both types are refreshed for the current subject, so a later getPaperCount() sums them,
		// e.g. 4 type-0 and 2 type-1 papers give 6.
		getDatasource().getPrefStore().savePaperCount(getCurrentSubjectId(),0, getDbStore().getPaperTable().getPaperCount(getCurrentSubjectId(),0));
		getDatasource().getPrefStore().savePaperCount(getCurrentSubjectId(),1, getDbStore().getPaperTable().getPaperCount(getCurrentSubjectId(),1));
	}
	
	/**
	 * Same refresh for an explicit subject, so counts for a subject that is not current can be
	 * updated too.
	 */
	public void updatePaperCount(int subjectId) {
		FCLog.d(this, "updatePaperCount:" + subjectId);
		getDatasource().getPrefStore().savePaperCount(subjectId,0, getDbStore().getPaperTable().getPaperCount(subjectId,0));
		getDatasource().getPrefStore().savePaperCount(subjectId,1, getDbStore().getPaperTable().getPaperCount(subjectId,1));
	}

	public int getPaperCount(int type) {
		return getDatasource().getPrefStore().getPaperCount(getCurrentSubjectId(),type);
	}
	public int getPaperCount() {
		// Counts the current subject's type 0 and type 1 papers only; papers of any other type are
		// not included.
		return getDatasource().getPrefStore().getPaperCount(getCurrentSubjectId(),0)+getDatasource().getPrefStore().getPaperCount(getCurrentSubjectId(),1);
	}
}
