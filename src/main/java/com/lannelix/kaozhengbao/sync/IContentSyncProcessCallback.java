/*
 * Callbacks for one content sync run: started, succeeded, or failed with the exception that caused
 * the failure.
 */
package com.lannelix.kaozhengbao.sync;

public interface IContentSyncProcessCallback {
    public void onStart();
    public void onSuccess();
    public void onFail(Exception result);
}
