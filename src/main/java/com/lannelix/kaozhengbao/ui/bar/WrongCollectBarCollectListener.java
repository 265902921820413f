/*
 * Click handler for the collect check box of a WrongCollectBarBottom that switches the bar to the
 * collected list.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class WrongCollectBarCollectListener implements View.OnClickListener {

    final WrongCollectBarBottom bar;

    WrongCollectBarCollectListener(WrongCollectBarBottom collectWrongQuestionsBar) {
        bar = collectWrongQuestionsBar;
    }

    @Override
    public void onClick(View v) {
        // With wrong checked and collect unchecked, a tap swaps both boxes and passes true;
        // tapping an already checked collect box does nothing.
        if(!bar.collectCheckBox.isChecked()){
            bar.toggle();
            bar.delegate.onCollectQuestionChecked(true);
        }
    }

}
