package com.lannelix.android.common.datasource;

/**
 * Base of the app's database store; the app's DbStore holds the tables.
 */
public abstract class FCDbStore extends FCStore {

}
