/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.lannelix.kaozhengbao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lannelix.kaozhengbao.permission.JPUSH_MESSAGE";
    }
}
