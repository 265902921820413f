/*
 * Empty type returned by FCConstHelper.getStatisticConst; it declares no constants.
 */
package com.lannelix.android.common.constant;

public interface FCStatisticConst {
}
