package com.lannelix.kaozhengbao.sync.data;

/**
 * 同步类型
 */
public class ContentSyncType {
    /**
     * 增量更新
     */
    public static final int ADD = 0;
    /**
     * 删除本地数据
     */
    public static final int DELETE = 1;
    /**
     * 修改本地数据
     */
    public static final int MODIFY = 2;
}
