/*
 * Static shortcuts to the constant objects held by FCSingletonFactory; each call fetches the
 * factory instance again instead of keeping it, so whatever the factory returns at that moment is
 * used.
 */
package com.lannelix.android.common.constant;

import com.lannelix.android.common.singleton.FCSingletonFactory;

public class FCConstHelper {
	public static FCSingletonFactory factory()  {
		return FCSingletonFactory.getInstance();
	}
	
	public static FCMiscConst getMiscConst(){
		return factory().getMiscConst();
	}
	
	public static FCUrlConst getUrlConst() {
		return factory().getUrlConst();
	}
	
	public static FCUIConst getUIConst() {
		return factory().getUIConst();
	}
	
	public static FCStatisticConst getStatisticConst() {
		return factory().getStatisticConst();
	}
}
