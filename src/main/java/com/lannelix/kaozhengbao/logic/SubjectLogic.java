/*
 * Shared, lazily created holder for subject operations that forwards to the subject and
 * user-subject tables reached through DbStore, adding the current login user's id where a query
 * needs one. deleteAllData clears one subject's data across the keypoint, question, exercise and
 * unit logic singletons inside one write transaction. Two helpers render the stored subject ids as
 * strings.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.home.SelectSubjectDropDownItem;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.storage.SubjectTable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubjectLogic extends BaseLogic{
	private static SubjectLogic instance = null;
	public static SubjectLogic getInstance() {
		if (instance == null)
			instance = new SubjectLogic();
		return instance;
	}

	/**
	 * Lists every stored subject. The current login user id goes in as the exam id, which the
	 * query ignores.
	 */
	public List<SelectSubjectDropDownItem> getListSubjectOfExam(){
		return getSubjectTable().getListSubjectDropDownOfExam(getCurrentLoginUserId());
	}
	public void setSubject(Subject subject) {
		getSubjectTable().setSubjectTable(subject);
	}

	public List<Subject> getSubjectsByExamId(int examId) {
		return getSubjectTable().getListSubjectOfExam(examId);
	}
	
	public void deleteSubject(int subjectId){
		getSubjectTable()
		.deleteSubject(subjectId);
	}
	private SubjectTable getSubjectTable() {
		return DbStore.getInstance().getSubjectTable();
	}
	/*清空该科目下的所有数据，先清空用户及章节目录数据*/
	public void deleteAllData(int subjectId){
		// The transaction is ended exactly once: with true after the last delete, or with false as
		// soon as any step throws.
		DbStore.getInstance().getSubjectTable().beginWriteTransaction();
		try{
			// User-specific rows (keypoint progress, collected and wrong questions, exercises and
			// their reports) are cleared first, then the subject's questions, keypoints and units,
			// then user unit and user subject rows, and the subject row last.
			KeypointLogic.getInstance().deleteUserKeypointData(subjectId);
			QuestionLogic.getInstance().deleteCollectQuestion(subjectId);
			QuestionLogic.getInstance().deleteWrongQuestion(subjectId);
			ExciseLogic.getInstance().deleteExercise(subjectId);
			ExciseLogic.getInstance().deleteExerciseReport(subjectId);
			QuestionLogic.getInstance().deleteQuestionOfSubject(subjectId);
			KeypointLogic.getInstance().deleteKeypointOfSubject(subjectId);
			UnitLogic.getInstance().deleteUnitOfSubject(subjectId);
			KeypointLogic.getInstance().deleteUserUnit(subjectId);
			deleteUserSubject(subjectId);
			deleteSubject(subjectId);
		}catch (Exception e) {
			// The exception is logged and not rethrown, so a caller cannot tell a failed delete
			// from a finished one.
			DbStore.getInstance().getSubjectTable().endWriteTransaction(false);
			FCLog.e(this, e);
			return;
		}
		DbStore.getInstance().getSubjectTable().endWriteTransaction(true);
	}
	//获取科目数目
	public int getSubjectCount(){
		return DbStore.getInstance().getSubjectTable().getCountOfSubject();
	}
	
	public void deleteUserSubject(int subjectId){
		getDbStore().getUserSubjectTable().deleteUserSubject(subjectId,getCurrentLoginUserId());
	}
	
	public Set<String> getSubjectIds() {
		List<Integer> subjectIds = getDbStore().getSubjectTable().getSubjectIds();
		// The HashSet drops list order and collapses repeats, e.g. [5, 2, 5] gives the set {"5",
		// "2"}.
		Set<String> sSubjectIds = new HashSet<String>();
		for(Integer id : subjectIds) {
			sSubjectIds.add(String.valueOf(id));
		}
		return sSubjectIds;
	}
	
	public String getAllSubjectIdsOfString() {
		List<Integer> subjectIds = getDbStore().getSubjectTable().getSubjectIds();
		String sSubjectIds = "";
		// Ids are joined with commas and no spaces, e.g. [3, 7, 12] gives "3,7,12"; an empty id
		// list gives an empty string.
		for(int i = 0;i < subjectIds.size();i++ ) {
			if(i == 0){
				sSubjectIds += subjectIds.get(i);
			}else {
				sSubjectIds += ","+subjectIds.get(i);
			}
		}
		FCLog.d(this, "sSubjectIds:"+sSubjectIds);
		return sSubjectIds;
	}
}
