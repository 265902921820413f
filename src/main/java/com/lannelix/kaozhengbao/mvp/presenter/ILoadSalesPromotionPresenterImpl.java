/*
 * Requests sales promotion info from the model with a SalesPromotionLoadListener, which reads this
 * presenter's view field to show the result or pass null.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.kaozhengbao.mvp.model.ISalesPromotionModel;
import com.lannelix.kaozhengbao.mvp.model.SalesPromotionModelImpl;
import com.lannelix.kaozhengbao.mvp.view.SalesPromotionView;

public class ILoadSalesPromotionPresenterImpl implements
		ILoadSalesPromotionPresenter {
	private ISalesPromotionModel salesPromotionModel;
	SalesPromotionView view;
	public ILoadSalesPromotionPresenterImpl(SalesPromotionView view){
		this.view = view;
		salesPromotionModel = new SalesPromotionModelImpl();
	}
	@Override
	public void loadSalesPromotionInfo() {
		salesPromotionModel.getSalesPromotionInfo(new SalesPromotionLoadListener(this));
	}

}
