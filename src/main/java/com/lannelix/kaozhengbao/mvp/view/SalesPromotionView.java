/*
 * View contract that renders a single SalesPromotionInfo bean.
 */
package com.lannelix.kaozhengbao.mvp.view;

import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;

public interface SalesPromotionView {
    void showViews(SalesPromotionInfo salesPromotionInfo);
}
