/*
 * Success or failure callback for the sales promotion request; success hands over the parsed info.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;

public interface LoadSalesPromotionInfoListener {

    public void onLoadSuccess(SalesPromotionInfo salesPromotionInfo);
    public void onLoadError();
}
