/*
 * Reads a JSON array of report questions and a starting position from an Intent's extras, then
 * hands both to the view when asked.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import android.content.Intent;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.kaozhengbao.data.ReportQuestion;
import com.lannelix.kaozhengbao.mvp.view.ReViewQuestionView;

public class ILoadReportQuestionsPresenterImpl implements
		ILoadReportQuestionsPresenter {

	ReportQuestion[] questions;
	ReViewQuestionView view;
	int position;
	
	public ILoadReportQuestionsPresenterImpl(ReViewQuestionView view,Intent intent){
		// Any failure here, missing extras included, sets questions to null and position to -1,
		// and loadReportQuestions then shows nothing.
		try {
			questions =
					JsonMapper.jsonToArray(intent.getExtras().getString("reportQuestions"), ReportQuestion[].class);
			position = intent.getExtras().getInt("position");
		
		} catch (Exception e) {
			e.printStackTrace();
			questions = null;
			position = -1;
		}
		this.view = view;
	}
	
	
	@Override
	public void loadReportQuestions() {
		if(questions!=null&&position!=-1){
			view.showQuestion(questions,position);
		}
	}

}
