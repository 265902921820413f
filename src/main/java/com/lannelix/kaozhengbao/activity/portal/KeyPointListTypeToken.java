/*
 * Gson TypeToken subclass that captures the generic type List<KeyPointListItem>. Subclassing
 * records the type argument in the superclass signature, so JSON can be parsed into a typed list
 * despite erasure.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class KeyPointListTypeToken extends TypeToken<List<KeyPointListItem>> {

    final KeypointDetailActivity activity;

    KeyPointListTypeToken(KeypointDetailActivity activity) {
        this.activity = activity;
    }

}
