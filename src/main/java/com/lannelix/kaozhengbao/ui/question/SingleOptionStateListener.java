/*
 * Reports single-choice changes to the panel delegate: a check goes through getAnswers, which also
 * clears the other checked items, while an uncheck reports an empty answer.
 */
package com.lannelix.kaozhengbao.ui.question;

class SingleOptionStateListener implements OptionItem.OnCheckStateChangeListener {
    final SingleOptionPanel panel;
    final OptionItem item;

    SingleOptionStateListener(SingleOptionPanel panel, OptionItem item) {
        this.panel = panel;
        this.item = item;
    }
    @Override
    public void onCheckStateChange(boolean checked) {
        if (checked) {
            panel.delegate.onAnswerChange(panel.getAnswers(item));
        } else {
            panel.delegate.onAnswerChange(new int[0]);
        }
    }
}
