/*
 * Lets a sync record expose and change an int type code.
 */
package com.lannelix.kaozhengbao.sync.data;

public interface ISyncData {
    public int getType();
    public void setType(int type);
}
