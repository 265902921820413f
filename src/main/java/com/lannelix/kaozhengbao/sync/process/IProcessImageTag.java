/*
 * Contract for a pass that takes an array of data records and returns the array to carry on with.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.data.BaseData;

public interface IProcessImageTag <T extends BaseData>{
	public T[] process(T[] datas);
}
