/*
 * Runs as a pager step: when the current page array index equals the adapter count minus two it
 * generates the report, otherwise it moves to the next question.
 */
package com.lannelix.kaozhengbao.activity.question;

class AdvanceQuestionRunnable implements Runnable {
    final QuestionBarDelegate owner;

    AdvanceQuestionRunnable(QuestionBarDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.getCurrentPageArrayIndex() == owner.activity.pagerAdapter.getCount() - 2) {
            owner.activity.generateReport();
        } else {
            owner.activity.moveToNextQuestion(0);
        }
    }
}
