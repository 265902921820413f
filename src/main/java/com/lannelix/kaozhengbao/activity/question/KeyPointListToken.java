/*
 * Gson TypeToken subclass that captures the full generic type List<KeyPoint>, so key-point lists
 * keep their element type in JSON conversion.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class KeyPointListToken extends TypeToken<List<KeyPoint>> {


    final QuestionActivity activity;
    KeyPointListToken(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

}
