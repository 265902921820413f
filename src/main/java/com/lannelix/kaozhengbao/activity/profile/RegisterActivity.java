/*
 * Phone-number entry screen for registration. onCreate focuses the phone field, attaches a watcher
 * that formats the number with dashes, and hands this activity to listeners for the agreement
 * checkbox and the next-step button. The verification response listeners are built when the
 * activity is constructed and each holds this activity.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.data.VerificationCode;

public class RegisterActivity extends BaseActivity {

    @ViewId(R.id.readCheck)
    private CheckBox readCheckBox;
    @ViewId(R.id.nextStep)
    Button nextStepButton;
    @ViewId(R.id.edt_phone_number)
    EditText phoneEdit;
    @ViewId(R.id.edt_area_code)
    private EditText areaCodeEdit;
    @ViewId(R.id.id_ll_edit)
    private LinearLayout editLayout;
    @ViewId(R.id.tips1)
    private TextView tipsText;

    String phoneNumber;
    private Response.Listener<VerificationCode> verificationListener = new VerificationCodeListener(this);
    private Response.ErrorListener verificationErrorListener = new RegisterErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneEdit.requestFocus();
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher());
        readCheckBox.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));
        nextStepButton.setOnClickListener(new RegisterNextClickListener(this));
    }
    
    /**
     * Inserts a dash when the text reaches 3 and 8 characters, giving 3-4-4 groups such as
     * "138-1234-5678". When a dash is deleted, it also removes a neighbouring character, so the
     * dash is not simply added back.
     */
    public class PhoneNumberTextWatcher implements TextWatcher {

        /**
         * True while afterTextChanged edits the text itself. Those edits fire the watcher
         * callbacks again, and this flag makes those nested calls return at once.
         */
        private boolean isUpdating;
        private boolean isDeleting;
        private int deletePosition;
        private boolean cursorAtDash;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (isUpdating) {
                return;
            }

            int selectionStart = Selection.getSelectionStart(s);
            int selectionEnd = Selection.getSelectionEnd(s);
            // Flags a deletion only when exactly one '-' is removed with no selection range, so
            // typing, pasting and range deletes skip the extra deletion.
            if (s.length() > 1 && count == 1 && after == 0 && s.charAt(start) == '-'
                    && selectionStart == selectionEnd) {
                isDeleting = true;
                deletePosition = start;
                // A cursor just after the dash means backspace; otherwise the dash was removed by
                // a forward delete, with the cursor in front of it.
                if (selectionStart == deletePosition + 1) {
                    cursorAtDash = true;
                } else {
                    cursorAtDash = false;
                }
            } else {
                isDeleting = false;
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (isUpdating) {
                return;
            }
            isUpdating = true;
            // Backspace example: "138-" with the cursor at 4 becomes "138", then the digit before
            // is removed to give "13". Without this, length 3 would append the dash again and
            // backspace would seem to do nothing. A dash at index 0 is not adjusted.
            if (isDeleting && deletePosition > 0) {
                if (cursorAtDash) {
                    if (deletePosition - 1 < s.length()) {
                        s.delete(deletePosition - 1, deletePosition);
                    }
                } else {
                    // Forward-delete example: "138-1" with the cursor at 3 becomes "1381", the
                    // next character is removed to give "138", and the length check below restores
                    // "138-".
                    if (deletePosition < s.length()) {
                        s.delete(deletePosition, deletePosition + 1);
                    }
                }
            }

            // Checks the total length, not the cursor position, so dashes are only appended at the
            // end as the user types.
            if (s.length() == 3 || s.length() == 8) {
                s.append('-');
            }

            isUpdating = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_paper;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Applies theme colours to the input row background, both edit fields and the tip text.
        getThemePlugin().applyBackgroundColor(editLayout, R.color.bg_circular);
        getThemePlugin().applyTextColor(phoneEdit, R.drawable.text_color_normal);
        getThemePlugin().applyTextColor(areaCodeEdit, R.drawable.text_color_normal);
        getThemePlugin().applyTextColor(tipsText, R.color.main_text_color);
    }
}
