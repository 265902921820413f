/*
 * Single callback, which the countdown model calls once its write task has finished.
 */
package com.lannelix.kaozhengbao.mvp.model;

public interface InsertOrUpdateDataListener {

    public void onUpdateSuccess();
}
