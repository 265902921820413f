/*
 * Flips the clicked checked text view and passes its new state, with the panel position, to the
 * delegate's collect callback; unlike the analysis listener, no other view changes.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.view.View;
import android.widget.CheckedTextView;

class CollectCheckListener implements View.OnClickListener {

    final AnalysisPanel  panel;

    CollectCheckListener(AnalysisPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ((CheckedTextView) v).setChecked(!((CheckedTextView) v)
                .isChecked());
        panel.delegate.onCollectChecked(panel.position, ((CheckedTextView) v)
                .isChecked());
    }
}
