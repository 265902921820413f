/*
 * Presenter contract for loading the current sales promotion information.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

public interface ILoadSalesPromotionPresenter {
	void loadSalesPromotionInfo();
}
