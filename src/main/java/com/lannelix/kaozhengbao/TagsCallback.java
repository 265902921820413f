/*
 * Receives the result of each tag request. On timeout code 6002 it requeues the same tags as
 * message 1002 on the application's handler after 60 seconds, so TagAliasHandler calls setTags
 * again; success and all other codes are only logged.
 */
package com.lannelix.kaozhengbao;

import cn.jpush.android.api.TagAliasCallback;

import com.lannelix.android.common.util.FCLog;

import java.util.Set;

class TagsCallback implements TagAliasCallback {
    private final UniApplication application;

    TagsCallback(UniApplication application) {
        this.application = application;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
        case 0:
            FCLog.i(this, "Set alias success");
            break;

        case 6002:
            FCLog.i(this, "Failed to set tags due to timeout. Try again after 60s.");
            // 延迟 60 秒来调用 Handler 设置标签
            application.handler.sendMessageDelayed(application.handler.obtainMessage(1002, tags), 1000 * 60);
            break;

        default:
            FCLog.e(this, "Failed with errorCode = " + code);
        }
    }
}
