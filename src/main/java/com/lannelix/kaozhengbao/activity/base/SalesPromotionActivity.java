package com.lannelix.kaozhengbao.activity.base;

import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;

/**
 * The promotion's page, opened from the home and sliding-menu banners with the info's JSON under
 * "salesPromotionInfo" and the banner text under "title".
 */
public class SalesPromotionActivity extends WebViewWithProgress {

    @Override
    protected String getUrl() {
        try {
            SalesPromotionInfo info = JsonMapper.parseJsonObject(
                    getIntent().getStringExtra("salesPromotionInfo"), SalesPromotionInfo.class);
            return info.getUrl();
        } catch (JsonException e) {
            FCLog.e(this, e);
            return null;
        }
    }
}
