/*
 * Gson TypeToken subclass that captures the full generic type Map<Integer, KeypointWithSort>, so
 * the map's key and value types survive erasure.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.report.KeypointWithSort;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class KeypointMapTypeToken extends TypeToken<Map<Integer,KeypointWithSort>> {
    final ReportActivity activity;
    KeypointMapTypeToken(ReportActivity activity) {
        this.activity = activity;
    }
}
