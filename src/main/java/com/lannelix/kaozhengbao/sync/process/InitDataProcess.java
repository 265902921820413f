/*
 * Loads the initial data set in one write transaction on the paper table: papers are inserted or
 * replaced, charge questions are marked, then subjects get their paper status updated. Any
 * exception ends the transaction with false and is rethrown wrapped in a RuntimeException, so the
 * caller sees the failure.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.data.api.GetInitDatasResult;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.storage.PaperTable;

public class InitDataProcess {
	
	/**
	 * Taken from the DbStore singleton when this object is built.
	 */
	PaperTable paperTable = DbStore.getInstance().getPaperTable();
	
	public void process(GetInitDatasResult result){
		try{
			paperTable.beginWriteTransaction();
			insertPapers(result.getPapers());
			updateChargeQuestions(result.getChargeQuestionIds());
			updateSubjects(result.getSubjects());
			paperTable.endWriteTransaction(true);
		} catch(Exception e){
			paperTable.endWriteTransaction(false);
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private void insertPapers(Paper[] papers) {
		// A null array in the result throws here, which ends the whole load with false.
		for(Paper p : papers){
			paperTable.insertOrReplacePaper(p);
		}
	}

	private void updateChargeQuestions(int[] chargeQuestionIds) {
		for(int i = 0; i < chargeQuestionIds.length; i++){
			QuestionLogic.getInstance().updateChargeQuestion(chargeQuestionIds[i]);
		}
	}
	
	private void updateSubjects(Subject[] subjects){
		for(Subject s : subjects){
			DbStore.getInstance().getSubjectTable().updateSubjectPaperStatus(s.getSubjectId(), s);
		}
	}

}
