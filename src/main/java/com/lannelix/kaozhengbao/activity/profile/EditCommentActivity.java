/*
 * Screen where the user writes a comment and submits it. Taps on the back and submit views route
 * through the single onClick switch. Submission builds an AddCommentsApi request from the trimmed
 * text and the "kpId" extra, and sends it through the request manager tagged with TAG. The result
 * and error listeners are created with the activity when it is constructed.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.AddCommentsApi;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

/**
 * 评论页
 */
public class EditCommentActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = EditCommentActivity.class.getSimpleName();

	@ViewId(R.id.btn_back)
	ImageButton backButton;
	@ViewId(R.id.tv_submit)
	TextView submitButton;
	@ViewId(R.id.edt_comment)
	EditText commentEdit;
    /**
     * The result and error handlers both receive this activity, so they can act on the screen once
     * the request finishes.
     */
    private Response.Listener<IntegerResult> submitListener = new EditCommentResponseListener(this);
    private Response.ErrorListener errorListener = new EditCommentErrorListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which is where the @ViewId fields are expected to be filled;
		// before that the buttons would still be null.
		initListeners();
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_comment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_submit:
			submitComment();
			break;
		}
		
	}

	private void submitComment() {
		// Whitespace-only input such as "   " trims to "" and only shows the toast, so no request
		// is sent for it.
		if(!commentEdit.getText().toString().trim().equals("")){
		    // The caller must pass an int extra named "kpId"; it is read only at submit time, not
		    // in onCreate.
		    int kpId = getIntent().getExtras().getInt("kpId");
	        AddCommentsApi api = new AddCommentsApi(kpId, commentEdit.getText().toString().trim(), submitListener, errorListener, getActivity());
	        getRequestManager().call(api, TAG);
		}else{
			UIUtils.toast("评论不能为空！");
		}
	}

}
