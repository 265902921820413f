/*
 * Marker type for questions that adds no members to IdJson.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.json.IdJson;

public interface IQuestion extends IdJson {
}
