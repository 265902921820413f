/*
 * Turns the model's sales promotion result into a view update. The info is shown only when isOn()
 * is above zero; a zero or negative flag and a load error both pass null to showViews.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;
import com.lannelix.kaozhengbao.mvp.model.LoadSalesPromotionInfoListener;

class SalesPromotionLoadListener  implements LoadSalesPromotionInfoListener{
	final ILoadSalesPromotionPresenterImpl presenter;
	SalesPromotionLoadListener(ILoadSalesPromotionPresenterImpl presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void onLoadSuccess(SalesPromotionInfo result) {
		if(result.isOn()>0){
			presenter.view.showViews(result);
			return;
		}
		presenter.view.showViews(null);
	}

	@Override
	public void onLoadError() {
		presenter.view.showViews(null);
	}

}
