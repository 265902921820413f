/*
 * A request form that is itself a JSON object. Callers add typed key/value pairs through the
 * addParam overloads, each a direct put on this object, and writeJson returns the object's current
 * JSON text.
 */
package com.lannelix.android.common.network.form;

import com.lannelix.android.common.json.IJsonable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseForm extends JSONObject implements IJsonable {
	
	/**
	 * A repeated key replaces the earlier value, as JSONObject.put does.
	 */
	public void addParam(String key, double value) throws JSONException {
		put(key, value);
	}

	public void addParam(String key, float value) throws JSONException {
		put(key, value);
	}

	public void addParam(String key, int value) throws JSONException {
		put(key, value);
	}

	public void addParam(String key, long value) throws JSONException {
		put(key, value);
	}

	public void addParam(String key, String value) throws JSONException {
		put(key, value);

	}

	public void addParam(String key, boolean value) throws JSONException {
		put(key, value);
	}

	public void addParam(String key, JSONObject value) throws JSONException {
		put(key, value);
	}

	@Override
	public String writeJson() {
		return toString();
	}
}
