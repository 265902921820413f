/*
 * Single validity check; BaseData's implementation always returns true.
 */
package com.lannelix.android.common.data;

public interface ICheckable {
	public boolean isValid();
}
