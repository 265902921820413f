/*
 * Stands for: JPush push SDK, cn.jpush.android.api.TagAliasCallback (a push service, not rebuilt).
 * Plain stand-in written from the app's callers.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * The answer to setAlias or setTags: code 0 is success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
