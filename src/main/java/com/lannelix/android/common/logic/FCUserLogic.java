/*
 * Logic base whose subclasses define how a user logs out.
 */
package com.lannelix.android.common.logic;

public abstract class FCUserLogic extends FCLogic {

	public abstract void logout();
}
