/*
 * View contract that shows an array of ReportQuestion items, focused on a given position.
 */
package com.lannelix.kaozhengbao.mvp.view;

import com.lannelix.kaozhengbao.data.ReportQuestion;

public interface ReViewQuestionView {
    void showQuestion(ReportQuestion[] questions, int position);
}
