/*
 * Whenever an option's check state changes, asks the multi-option panel for its answer set given
 * the changed item and hands that array to the panel's delegate; the checked flag itself is
 * unused.
 */
package com.lannelix.kaozhengbao.ui.question;

class MultiOptionStateListener implements OptionItem.OnCheckStateChangeListener {

    final MultiOptionPanel panel;
    final OptionItem item;

    MultiOptionStateListener(MultiOptionPanel panel, OptionItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onCheckStateChange(boolean checked) {
        panel.delegate.onAnswerChange(panel.getAnswers(item));
    }
}
