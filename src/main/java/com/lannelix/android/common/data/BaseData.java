/*
 * Default base for data objects: every instance reports itself valid and serializes itself through
 * JsonMapper.
 */
package com.lannelix.android.common.data;

import com.lannelix.android.common.json.IJsonable;
import com.lannelix.android.common.json.JsonMapper;

/**
 *  For ICheckable and JSON method
 *
 */
public class BaseData implements ICheckable, IJsonable{

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public String writeJson() {
		return JsonMapper.toJson(this);
	}

}
