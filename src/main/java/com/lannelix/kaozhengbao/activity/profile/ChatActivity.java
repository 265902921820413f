/*
 * Feedback chat screen. On create it clears the stored feedback count, sets the title, attaches a
 * ChatMsgViewAdapter over the messages list and requests the feedback history with GetFeedBackApi.
 * Sending, through the send button's click, posts the trimmed text with AddFeedBackApi. History
 * results arrive in FeedbackListListener and send results in SendFeedbackListener, while both
 * requests share ChatErrorListener.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.adapter.ChatMsgViewAdapter;
import com.lannelix.kaozhengbao.api.AddFeedBackApi;
import com.lannelix.kaozhengbao.api.GetFeedBackApi;
import com.lannelix.kaozhengbao.data.ChatMsgEntity;
import com.lannelix.kaozhengbao.data.api.AddFeedBackResult;
import com.lannelix.kaozhengbao.data.api.GetFeedBackResult;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.ui.bar.BackBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener
{

    @ViewId(R.id.btn_send)
    Button btnSend;
    @ViewId(R.id.et_sendmessage)
    EditText edtMessage;
    @ViewId(R.id.listview)
    ListView listView;
    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.rl_bottom)
    private RelativeLayout rlBottom;
    private Button sendButton;

    /**
     * Built in initData over the messages list below, so it shows the same list instance.
     */
    ChatMsgViewAdapter adapter;
    private TextView placeholderView = null;

    /**
     * The same list object is handed to the adapter and is package-private, so classes in this
     * package can reach it.
     */
    List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();

    private GetFeedBackApi feedBackApi;
    private AddFeedBackApi addFeedBackApi;
    private Response.Listener<GetFeedBackResult> feedBackListener = new FeedbackListListener(this);
    private Response.ErrorListener feedBackErrorListener = new ChatErrorListener(this);
    private Response.Listener<AddFeedBackResult> addFeedBackListener = new SendFeedbackListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Opening this screen resets the stored feedback count to 0.
        PrefStore.getInstance().setFeedbackCount(0);
        titleBar.setTitle(R.string.feedback);
        initView();
        initData();
        // This runs right after the history request is issued and selects the last row the list
        // holds at that moment; with an empty list the argument is -1.
        listView.setSelection(adapter.getCount() - 1);
        // The editor's action key is handled by ChatEditorActionListener.
        edtMessage.setOnEditorActionListener(new ChatEditorActionListener(this));
    }

    public void initView()
    {
        btnSend.setOnClickListener(this);
    }

    public void initData()
    {
        adapter = new ChatMsgViewAdapter(this, messages);
        listView.setAdapter(adapter);
        requestFeedBackList();
    }

    private void requestFeedBackList()
    {
        // A new API object is created for each request, and the field keeps only the latest one.
        feedBackApi = new GetFeedBackApi(feedBackListener, feedBackErrorListener, getActivity());
        getRequestManager().call(feedBackApi);
    }

    final void sendFeedBack()
    {
        // Blank or whitespace-only messages are dropped without a request or a message.
        if (!edtMessage.getText().toString().trim().equals(""))
        {
            addFeedBackApi =
                    new AddFeedBackApi(addFeedBackListener, feedBackErrorListener, getActivity(), edtMessage.getText()
                            .toString().trim());
            getRequestManager().call(addFeedBackApi);
        }

    }

    @Override
    public void onClick(View v)
    {
        // Only the send button is handled; clicks from other views are ignored.
        switch (v.getId())
        {
            case R.id.btn_send:
                sendFeedBack();
                break;
            default:
                break;
        }
    }

    final String getCurrentTime()
    {
        // A new formatter is built on each call, using the default locale and time zone, and the
        // result reads as date then 24-hour time to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date currentTime = new Date(System.currentTimeMillis());

        return sdf.format(currentTime);
    }

    private void scrollToBottom()
    {
        // ChatScrollRunnable is posted to the list view's queue, so it runs after the UI work
        // currently pending.
        listView.post(new ChatScrollRunnable(this));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_chat;
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // Applies the base theme, then themes the bottom bar, the input box and the send button.
        getThemePlugin().applyBackgroundDrawable(this.rlBottom, R.drawable.bg_actionbar);
        getThemePlugin().applyBackgroundDrawable(this.edtMessage, R.drawable.bg_edittext_mode);
        getThemePlugin().applyButtonTextColor(this.btnSend, R.color.main_text_color);
        getThemePlugin().applyTextColor(this.edtMessage, R.drawable.text_color_normal);
    }
}
