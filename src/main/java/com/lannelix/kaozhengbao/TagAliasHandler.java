/*
 * Turns queued messages into push SDK calls. For code 1001 it sends msg.obj as an alias with the
 * application's alias callback, and for 1002 it sends it as a tag set with the tags callback;
 * other codes are logged. The callbacks post the same codes again when a request times out.
 */
package com.lannelix.kaozhengbao;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.lannelix.android.common.util.FCLog;

import java.util.Set;

class TagAliasHandler extends Handler {

    private final UniApplication application;

    TagAliasHandler(UniApplication application) {
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 1001:
            FCLog.d(this, "Set alias in handler.");
            JPushInterface.setAlias(application.getApplicationContext(), (String) msg.obj, application.aliasCallback);
            break;

        case 1002:
            JPushInterface.setTags(application.getApplicationContext(), (Set<String>) msg.obj, application.tagsCallback);
            break;

        default:
            FCLog.i(this, "Unhandled msg - " + msg.what);
        }
    }
}
