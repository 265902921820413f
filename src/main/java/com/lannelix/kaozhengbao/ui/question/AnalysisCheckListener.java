/*
 * Toggles the clicked checked text view, shows or hides the panel's analysis container to match,
 * then reports the new checked state and the panel's position to the panel's delegate.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.view.View;
import android.widget.CheckedTextView;

class AnalysisCheckListener implements View.OnClickListener {

    final AnalysisPanel  panel;

    AnalysisCheckListener(AnalysisPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ((CheckedTextView) v).setChecked(!((CheckedTextView) v)
                .isChecked());
        panel.analysisContainer
                .setVisibility(((CheckedTextView) v).isChecked() ? View.VISIBLE
                        : View.GONE);
        panel.delegate.onAnalysisChecked(panel.position,
                ((CheckedTextView) v).isChecked());
    }
}
