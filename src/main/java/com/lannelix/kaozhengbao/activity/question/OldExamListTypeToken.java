/*
 * Gson TypeToken subclass that captures the generic type List<OldExam>, so JSON can be parsed into
 * a typed list.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.OldExam;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OldExamListTypeToken extends TypeToken<List<OldExam>> {

  final OldExamListActivity activity;

  OldExamListTypeToken(OldExamListActivity activity) {
    this.activity = activity;
  }
}
