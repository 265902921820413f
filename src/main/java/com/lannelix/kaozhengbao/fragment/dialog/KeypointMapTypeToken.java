/*
 * A Gson TypeToken subclass that keeps the generic type Map<Integer, KeypointWithSort> at runtime,
 * so JSON can be read into that exact map type.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.kaozhengbao.data.report.KeypointWithSort;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class KeypointMapTypeToken extends TypeToken<Map<Integer, KeypointWithSort>> {

    final StudyProgressDialogFragment fragment;

    KeypointMapTypeToken(StudyProgressDialogFragment fragment)
    {
        this.fragment = fragment;
    }
}
