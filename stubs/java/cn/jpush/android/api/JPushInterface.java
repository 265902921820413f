/*
 * Stands for: JPush push SDK, cn.jpush.android.api.JPushInterface (a push service, not rebuilt).
 * Plain stand-in written from the app's callers: no messages ever arrive. It keeps the stopped
 * state and answers setAlias/setTags with success (code 0), later, on the main thread, keeping
 * the alias and tags it was given; a test's own call to answerNextWith sets another code (6002:
 * timeout) for the next answer only, which keeps nothing.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static final String PREFS = "push_stand_in";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static volatile int nextCode = 0;

    /** For tests only: the code the next setAlias/setTags answers with. */
    public static void answerNextWith(int code) {
        nextCode = code;
    }

    /** For tests only: the alias last set with success, null before any. */
    public static String getAlias(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ALIAS, null);
    }

    /** For tests only: the tags last set with success, null before any. */
    public static Set<String> getTags(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_TAGS, null);
    }

    public static void init(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
    }

    public static void stopPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, true).commit();
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        answer(context, callback, alias, null);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        answer(context, callback, null, tags);
    }

    private static void answer(final Context context, final TagAliasCallback callback, final String alias,
            final Set<String> tags) {
        final int code = nextCode;
        nextCode = 0;
        if (code == 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            if (alias != null) {
                editor.putString(KEY_ALIAS, alias);
            }
            if (tags != null) {
                editor.putStringSet(KEY_TAGS, new HashSet<String>(tags));
            }
            editor.commit();
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, alias, tags);
            }
        });
    }
}
