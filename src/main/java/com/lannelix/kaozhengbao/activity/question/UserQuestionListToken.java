/*
 * Gson TypeToken subclass capturing the full generic type List<UserQuestion>, so question lists
 * convert to and from JSON with typed elements.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserQuestionListToken extends TypeToken<List<UserQuestion>> {

    final QuestionActivity activity;
    UserQuestionListToken(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

}
