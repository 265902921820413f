/*
 * Watches the nickname EditText. On each change it runs the text through
 * NicknameDialog.stringFilter and moves the cursor to the end. It records the resulting length in
 * lastLength, which afterTextChanged then compares with dialog.maxLength to cut off the excess.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class NicknameTextWatcher implements TextWatcher
{

    final NicknameDialog dialog;
    private int lastLength;
    int selectionEnd;

    NicknameTextWatcher(NicknameDialog dialog)
    {
        this.dialog = dialog;
        lastLength = 0;
        selectionEnd = 0;
    }

    /**
     * The parameters are start, before and count, so before + count is a provisional length. It is
     * overwritten below by the real length.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        lastLength = before + count;
        String s = dialog.edit.getText().toString();
        String filtered = NicknameDialog.stringFilter(s);
        // Calling setText fires this watcher again. The equality check ends that loop once the
        // text is already filtered.
        if(!s.equals(filtered))
        {
            dialog.edit.setText(filtered);
        }
        // Putting the cursor at the end means afterTextChanged's selectionEnd equals the length.
        dialog.edit.setSelection(dialog.edit.length());
        lastLength = dialog.edit.length();
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public void afterTextChanged(Editable editable)
    {
        if(lastLength > dialog.maxLength)
        {
            selectionEnd = dialog.edit.getSelectionEnd();
            // Example: with maxLength 8 and 10 characters with the cursor at the end, delete(8,
            // 10) leaves the first 8.
            editable.delete(dialog.maxLength, selectionEnd);
            dialog.edit.setText(editable.toString());
        }
    }
}
