/*
 * Forwards a click to the adapter's onAnswerSelected with the position captured at construction,
 * so each answer card entry needs its own listener.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.view.View;

class AnswerCardClickListener implements View.OnClickListener {
    final AnswerCardAdapter adapter;
    final int position;

    AnswerCardClickListener(AnswerCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onAnswerSelected(position);
    }
}
