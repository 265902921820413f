/*
 * Lets the user type a complaint about a question and sends it to the server. After inflation it
 * sets the keyboard mode and shows the question id, passed through Util.encryptQuestionId. A
 * positive click checks that the text is not blank, then queues a ContentFeedbackApi request
 * carrying the question id, the text and the content type. When a static flag is set, it also
 * sends a global broadcast.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.api.ContentFeedbackApi;
import com.lannelix.kaozhengbao.data.api.ContentFeedbackResult;
import com.lannelix.kaozhengbao.fragment.base.BaseCommonDialogFragment;
import com.lannelix.kaozhengbao.util.Util;

public class FeedbackDialog extends BaseCommonDialogFragment {
	/**
	 * Converted from 10dp to pixels once, when the class loads, and reused by every instance.
	 */
	private static final int padding = UIUtils.dip2pix(10);
    /**
     * A static field, so one value is shared by every FeedbackDialog; only the value 1 turns on
     * the update broadcast in onPositiveButtonClick.
     */
    public static int SEND_FEEDBACK_BROADCAST_RECEVER_FLAG = 0;
	@ViewId(R.id.edit_text)
	private EditText edit;
	@ViewId(R.id.tv_question_id)
	private TextView questionIdText;

	/**
	 * Both listeners are created with a reference to this dialog, so the response handlers can
	 * reach it.
	 */
	protected Response.Listener<ContentFeedbackResult> listener = new FeedbackSuccessListener(
			this);
	protected Response.ErrorListener errorListener = new FeedbackErrorListener(
			this);

	/**
	 * Writes the two keys that afterViewsInflate and onPositiveButtonClick read back through
	 * getArguments.
	 */
	public static Bundle newBundle(int questionId, int contentType) {
		Bundle bundle = new Bundle();
		FCLog.d("feedbackDialog", "feedback questionId:" + questionId
				+ " contentType:" + contentType);
		bundle.putInt("questionId", questionId);
		bundle.putInt("contentType", contentType);
		return bundle;
	}

	@Override
	protected void afterViewsInflate(Dialog dialog) {
		super.afterViewsInflate(dialog);
		// With adjust-resize, the window shrinks when the keyboard opens instead of letting the
		// keyboard cover the edit box.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Shows the question id in parentheses, passed through Util.encryptQuestionId rather than
		// as the raw number.
		questionIdText.setText("("
				+ Util.encryptQuestionId(getArguments().getInt("questionId"))
				+ ")");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_feedback_dialog;
	}

	@Override
	protected String getPositiveButtonLabel() {
		return "吐槽";
	}

	@Override
	protected void initView(Dialog dialog) {
		((TextView) dialog.findViewById(R.id.text_title)).setText("我要吐槽");
		((TextView) dialog.findViewById(R.id.text_description))
				.setText("我去！这题要不要这么坑啊！");
	}

	@Override
	protected void onPositiveButtonClick() {
		super.onPositiveButtonClick();
		// Trimming makes whitespace-only input count as empty: "   " shows the toast and sends no
		// request.
		if (edit.getText().toString().trim().equals("")) {
			UIUtils.toast("吐槽内容不能为空！");
		} else {
			// The request is asynchronous; its result reaches listener or errorListener later.
			RequestManager.getInstance().call(
					new ContentFeedbackApi(listener, errorListener,
							(FCActivity) getActivity(), getArguments()
									.getInt("questionId"), edit.getText()
									.toString(), getArguments().getInt(
									"contentType")));
            // This broadcast goes out right after the request is queued, before any server
            // response arrives.
            if (SEND_FEEDBACK_BROADCAST_RECEVER_FLAG == 1) {
                Intent intent = new Intent("send.broadcast.update.feedback.content");
                // getActivity() can be null once the fragment is detached, and the broadcast is
                // skipped in that case.
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intent);
                }
            }
		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(edit, R.drawable.feedback_dialog_edittext_bg);
		// Padding is set after the background drawable because applying a background can replace
		// the view's padding with the drawable's own.
		edit.setPadding(padding, padding, padding, padding);
		edit.setTextColor(ThemeUtils.processColor(getActivity(), R.color.main_text_color));
		tvTitle.setTextColor(getResources().getColor(R.color.main_green));
		tvPositive.setTextColor(getResources().getColor(R.color.main_green));
		tvNegative.setTextColor(getResources().getColor(R.color.dialog_negative_button_text_color));
	}
}
