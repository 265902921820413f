/*
 * ClickableSpan that passes the string it was built with to the RichTextView's openImage when the
 * span is tapped.
 */
package com.lannelix.kaozhengbao.ui;

import android.text.style.ClickableSpan;
import android.view.View;

class RichTextClickableSpan extends ClickableSpan {
    
    final RichTextView textView;
    final String text;
    
    RichTextClickableSpan(final RichTextView textView, final String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        textView.openImage(text);
    }
}
