/*
 * Nickname editor built on InputDialog. It loads the stored nickname, limits the field to 10
 * characters and puts the cursor at the end. A positive click trims the text and sends a
 * SetNickNameApi request, or shows a toast when the text is blank.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.text.InputFilter;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.api.SetNickNameApi;
import com.lannelix.kaozhengbao.datasource.DataSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class NicknameDialog extends InputDialog {
	int maxLength = 10;
	private Response.Listener<SetNickNameApi.Result> nickNameListener = new SetNicknameSuccessListener(this);
	private Response.ErrorListener nickNameErrorListener = new SetNicknameErrorListener(this);
	@Override
	protected void afterViewsInflate(Dialog dialog) {
		super.afterViewsInflate(dialog);
		edit.setHint("");
		// The LengthFilter caps typed or pasted text at 10 characters.
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		edit.setText(DataSource.getInstance().getPrefStore().getUserNickName());
		// Moves the cursor after the preloaded nickname so typing continues at the end.
		edit.setSelection(edit.getText().toString().length());
	}
	
	/**
	 * Removes the characters / : * ? < > | " plus newline and tab; for example "a/b:c" becomes
	 * "abc".
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[/\\:*?<>|\"\n\t]";
		Pattern p = Pattern.compile(regEx);
		Matcher mMatcher = p.matcher(str);
		return mMatcher.replaceAll("");
	}
	
	public void setNickNameFilter() {
		// Attaches the watcher only when this method is called; afterViewsInflate does not call
		// it.
		edit.addTextChangedListener(new NicknameTextWatcher(NicknameDialog.this));
	}
	
	@Override
	protected void onPositiveButtonClick() {
		// Does not call the base onPositiveButtonClick; the only action is the trimmed save
		// request.
		setNickName(edit.getText().toString().trim());
	}

	@Override
	protected boolean cancelable() {
		return true;
	}
	
	public void setNickName(String nickName) {
		FCLog.d(this, "nickName:" + nickName);
		// A blank or all-space name gives the toast and sends no request.
		if (!nickName.trim().equals("")) {
			((FCActivity)getActivity()).getRequestManager().call(
					new SetNickNameApi(nickNameListener, nickName, nickNameErrorListener,
							(FCActivity) getActivity()));
		} else {
			UIUtils.toast("昵称不能为空");
		}
	}
}
