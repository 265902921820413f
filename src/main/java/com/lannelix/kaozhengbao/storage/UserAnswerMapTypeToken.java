/*
 * A Gson TypeToken subclass that captures Map<Integer, UserAnswer>, so Gson can read stored user
 * answers keyed by integer.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class UserAnswerMapTypeToken extends TypeToken<Map<Integer, UserAnswer>> {

    final ExciseTable.ExerciseRowMapper exciseMapper;

    UserAnswerMapTypeToken(ExciseTable.ExerciseRowMapper exciseMapper) {
        this.exciseMapper = exciseMapper;
    }
}
