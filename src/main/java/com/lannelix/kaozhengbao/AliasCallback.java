/*
 * Receives the result of each alias request that TagAliasHandler sends. Code 0 records through
 * setAliasSeted whether the alias is non-empty. Code 6002 requeues the same alias as message 1001
 * on the application's handler after 60 seconds, which repeats the request. Any other code is only
 * logged.
 */
package com.lannelix.kaozhengbao;

import cn.jpush.android.api.TagAliasCallback;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.datasource.DataSource;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

    private final UniApplication application;

    AliasCallback(UniApplication application) {
        this.application = application;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
        // Storing success stops setAlias from sending again; a cleared alias lets the next one through.
        case 0:
            FCLog.i(this, "Set alias success");
            DataSource.getInstance().getPrefStore().setAliasSeted(!"".equals(alias));
            break;

        case 6002:
            FCLog.i(this, "Failed to set alias and tags due to timeout. Try again after 60s.");
            // 延迟 60 秒来调用 Handler 设置别名
            application.handler.sendMessageDelayed(application.handler.obtainMessage(1001, alias), 1000 * 60);
            break;

        default:
            FCLog.e(this, "Failed with errorCode = " + code);
        }
    }
}
