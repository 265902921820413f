/*
 * Declares a public class that has no fields or methods.
 */
package com.lannelix.kaozhengbao.sync;

public class ContentSyncManager {

}
