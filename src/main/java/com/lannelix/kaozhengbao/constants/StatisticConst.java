/*
 * Integer codes for exercise modes, 0 through 5, plus a separate refresh marker; it also inherits
 * whatever constants FCStatisticConst declares.
 */
package com.lannelix.kaozhengbao.constants;

import com.lannelix.android.common.constant.FCStatisticConst;

public class StatisticConst implements FCStatisticConst {

	public static final int EXERCISE_TYPE_CHAPTER = 0;
	// 刷题
	public static final int EXERCISE_TYPE_BRUSH = 1;
	// 单元刷题
	public static final int EXERCISE_TYPE_UNIT = 2;
	public static final int EXERCISE_TYPE_SUBJECT = 3;
	public static final int EXERCISE_TYPE_PAPER = 4;
	// 错题
	public static final int EXERCISE_TYPE_WRONG = 5;
    // 需要刷新数据
    public static final int NEED_REFRESH = 10000;

}
