/*
 * Click handler for the wrong-question check box of a WrongCollectBarBottom that switches the bar
 * to the wrong-question list.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class WrongCollectBarWrongListener implements View.OnClickListener {

    final WrongCollectBarBottom bar;

    WrongCollectBarWrongListener(WrongCollectBarBottom collectWrongQuestionsBar) {
        bar = collectWrongQuestionsBar;
    }

    @Override
    public void onClick(View v) {
        // Acts only when wrong is unchecked: both boxes swap and the delegate gets true; a repeat
        // tap is ignored.
        if(!bar.wrongCheckBox.isChecked()){
            bar.toggle();
            bar.delegate.onWrongQuestionChecked(true);
        }
    }

}
