/*
 * Adds nothing of its own to BaseData.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;

public class GetTeacherInfoApiResult extends BaseData {
}
