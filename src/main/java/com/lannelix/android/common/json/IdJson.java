/*
 * A JSON-writable type that also exposes an integer id.
 */
package com.lannelix.android.common.json;

public abstract interface IdJson extends IJsonable {
	public abstract int getId();
}
