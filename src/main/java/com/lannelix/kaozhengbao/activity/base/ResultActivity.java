package com.lannelix.kaozhengbao.activity.base;

import android.content.Intent;

import com.lannelix.kaozhengbao.constants.StatisticConst;

/**
 * A screen between the home screen and the screens that change its data. A child result of 10000
 * (the home screen's "refresh" code) is passed on unchanged as this screen's own result.
 */
public abstract class ResultActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == StatisticConst.NEED_REFRESH) {
            setResult(resultCode);
        }
    }

}
