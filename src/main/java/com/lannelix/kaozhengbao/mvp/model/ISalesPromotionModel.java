/*
 * Contract for loading sales promotion info, with the answer given through the listener.
 */
package com.lannelix.kaozhengbao.mvp.model;

public interface ISalesPromotionModel {

    public void getSalesPromotionInfo(LoadSalesPromotionInfoListener listener);
}
