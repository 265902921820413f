/*
 * Contract for objects that can write themselves as a JSON string.
 */
package com.lannelix.android.common.json;

public abstract interface IJsonable {
	public abstract String writeJson();
}
