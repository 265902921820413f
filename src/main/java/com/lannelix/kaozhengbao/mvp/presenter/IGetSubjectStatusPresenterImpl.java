/*
 * Fetches a subject's status through the model and drives a PayView from the callbacks the model
 * sends back. onStart shows progress, success hides it and opens the pay view with the boolean
 * result, and an error only hides it.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.kaozhengbao.mvp.model.GetSubjectStatusListener;
import com.lannelix.kaozhengbao.mvp.model.IGetSubjectStatusModel;
import com.lannelix.kaozhengbao.mvp.model.IGetSubjectStatusModelImpl;
import com.lannelix.kaozhengbao.mvp.view.PayView;

public class IGetSubjectStatusPresenterImpl implements
		GetSubjectStatusListener, IGetSubjectStatusPresenter {
	private PayView view;
	private IGetSubjectStatusModel model;

	public IGetSubjectStatusPresenterImpl(PayView view) {
		this.view = view;
		this.model = new IGetSubjectStatusModelImpl();
	}

	@Override
	public void get(int subjectId) {
		// The presenter passes itself as the listener, so the model's callbacks arrive on this
		// object.
		model.get(subjectId, this);
	}

	@Override
	public void onStart() {
		view.showProgress();
	}

	@Override
	public void onSuccess(int subjectId, boolean result) {
		view.dismissProgress();
		view.showPayView(subjectId, result);
	}

	@Override
	public void onError() {
		view.dismissProgress();
	}

}
