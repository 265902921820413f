/*
 * Connects this app's config, data source, runtime and singleton factory to the FCApplication init
 * hooks, and owns the push alias and tag flow. setAlias and setTags only post messages to the
 * shared handler; TagAliasHandler makes the SDK call, and the two callbacks either record success
 * or post again after a timeout. The handler and callbacks are package-visible so those classes
 * can reach them. The application also keeps a brightness value in memory.
 */
package com.lannelix.kaozhengbao;

import android.app.Activity;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.kaozhengbao.activity.portal.HomeActivity;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.datasource.DataSource;

import java.util.Set;

public class UniApplication extends FCApplication {

    /**
     * These codes must match the cases in TagAliasHandler and the codes the callbacks post again.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    public static UniApplication getInstance() {
        return (UniApplication) FCApplication.getInstance();
    }

    @Override public Class<? extends Activity> getHomeActivityClass() {
        return HomeActivity.class;
    }

    @Override public void initAppConfig() {
        AppConfig.init();
    }

    @Override public void initDataSource() {
        DataSource.init();
    }

    @Override public void initRuntime() {
        UniRuntime.init();
    }

    @Override public void initSingletonFactory() {
        com.lannelix.kaozhengbao.singleton.SingletonFactory.init();
    }

    /**
     * Skipped once the alias callback has recorded a successful set, except for the empty alias of
     * a logout, which is always sent.
     */
    public void setAlias(String alias) {
        if ("".equals(alias) || !DataSource.getInstance().getPrefStore().isAliasSeted()) {
            handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    public void setTags(Set<String> tags) {
        handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tags));
    }

    @Override public void onCreate() {
        super.onCreate();

        JsonMapper.registerDeserializer(Answer.class, new Answer.Deserializer());

        JPushInterface.init(this);
        // Push stays stopped while no user is logged in; checking isPushStopped first avoids
        // stopping it a second time.
        if (!UniRuntime.getInstance().isUserLogin() && !JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.stopPush(getApplicationContext());
        }
    }

    final TagAliasCallback aliasCallback = new AliasCallback(this);

    final TagAliasCallback tagsCallback = new TagsCallback(this);

    final Handler handler = new TagAliasHandler(this);

    /**
     * Kept only in memory, so it is 0 again after the process restarts.
     */
    protected int curBrightnessValue = 0;
    
    public void setBrightnessValue(int value) {
    	this.curBrightnessValue = value;
    }
    
    public int getBrightnessValue() {
    	return this.curBrightnessValue;
    }
}
