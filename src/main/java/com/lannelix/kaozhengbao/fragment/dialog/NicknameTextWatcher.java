package com.lannelix.kaozhengbao.fragment.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters nickname input and caps its length at dialog.maxLength.
 */
class NicknameTextWatcher implements TextWatcher
{

    final NicknameDialog dialog;
    private int lastLength;
    int selectionEnd;

    NicknameTextWatcher(NicknameDialog nicknamedialog)
    {
        this.dialog = nicknamedialog;
        lastLength = 0;
        selectionEnd = 0;
    }

    /**
     * The parameters are start, before and count, so j + k is a provisional length. It is
     * overwritten below by the real length.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        lastLength = j + k;
        String s = dialog.edit.getText().toString();
        String s1 = NicknameDialog.stringFilter(s);
        if(!s.equals(s1))
        {
            // setText runs this watcher again. It stops once the filtered text equals its own
            // filter output.
            dialog.edit.setText(s1);
        }
        // Keeps the caret at the end after every change. afterTextChanged relies on this when
        // trimming.
        dialog.edit.setSelection(dialog.edit.length());
        lastLength = dialog.edit.length();
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * With the caret at the end, deletion runs from maxLength to the end. With maxLength 10 and 13
     * characters, indices 10 to 12 are removed.
     */
    public void afterTextChanged(Editable editable)
    {
        if(lastLength > dialog.maxLength)
        {
            selectionEnd = dialog.edit.getSelectionEnd();
            editable.delete(dialog.maxLength, selectionEnd);
            dialog.edit.setText(editable.toString());
        }
    }
}
