/*
 * Dialog anchored to the bottom of the screen, at full width, for entering a comment on the item
 * given by the "kpId" argument. The send button stays disabled until the field holds at least one
 * character. Clicking send trims the input, builds an AddCommentsApi request with the fragment's
 * success and error listeners, and hands that request to the shared RequestManager. Input that is
 * empty after trimming gets a toast instead of a request.
 */
package com.lannelix.kaozhengbao.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.AddCommentsApi;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

public class EditCommentsFragment extends FCDialogFragment implements
        TextWatcher, View.OnClickListener {

    @ViewId(R.id.edt_comment)
    EditText commentEdit;

    @ViewId(R.id.tv_send)
    TextView sendView;

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFCActivity(), R.style.fragmentDialogStyle);
        dialog.setContentView(getLayoutId());
        Window window = dialog.getWindow();
        // Gravity, full width and wrapped height are set on the window after the content view,
        // which pins the dialog to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

    protected int getLayoutId() {
        return R.layout.dialog_edit_comment;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        commentEdit.addTextChangedListener(this);
        sendView.setOnClickListener(this);
        // Starts disabled because the field begins empty; onTextChanged turns it on afterwards.
        sendView.setEnabled(false);
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the raw, untrimmed length, so text made only of spaces enables the button; that
        // is why sendComment checks again after trimming.
        sendView.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        sendComment();
    }

    /**
     * Both listeners are created once per fragment, each wrapping this fragment, and are reused
     * for every send.
     */
    private Response.Listener<IntegerResult> successListener = new EditCommentsResponseListener(this);

    private Response.ErrorListener errorListener = new EditCommentsErrorListener(this);

    private void sendComment() {
        String inputData = commentEdit.getText().toString().trim();
        if (!inputData.equals("")) {
            // Bundle.getInt returns 0 when "kpId" is absent, so a missing argument sends the
            // request with id 0.
            int kpId = getArguments().getInt("kpId");
            AddCommentsApi addCommentsApi = new AddCommentsApi(kpId, commentEdit.getText()
                    .toString().trim(), successListener,
                    errorListener, (BaseActivity) getActivity());
            RequestManager.getInstance().call(addCommentsApi);
        } else {
        	UIUtils.toast("评论不能为空！");
        }
    }

}
