/*
 * The messages load once in onCreate from MessageLogic into InnerAdapter. The title bar's right
 * view toggles edit mode, and every row reads that checked state when it binds. Tapping a row
 * saves the read flag, updates the row's object and opens the message's link if it has one. An
 * empty store shows a tip view instead of the list.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.data.storage.MessageNotification;
import com.lannelix.kaozhengbao.logic.MessageLogic;
import com.lannelix.kaozhengbao.ui.SectionItemMessageCell;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Notification centre (sliding menu item 2, login): the stored messages, newest first as
 * MessageLogic returns them. A tap marks a message read and opens its link; in edit mode each row
 * shows its delete button (DeleteNotificationListener).
 */
public class NotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.listview)
    ListView listView;
    @ViewId(R.id.container)
    FrameLayout container;
    /**
     * Its checked state is the edit mode; bindView reads it for every row.
     */
    CheckedTextView editButton;
    private InnerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("消息通知");
        // The title bar's right view is assumed to be a CheckedTextView; another type would throw
        // here.
        editButton = (CheckedTextView) titleBar.rightView();
        editButton.setText("编辑");
        editButton.setOnClickListener(this);
        adapter = new InnerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        List<MessageNotification> messages = MessageLogic.getInstance().getAllMessage();
        adapter.setItems(messages);
        // With no messages, the edit button is hidden as well, so edit mode cannot be entered on
        // an empty screen.
        if (messages.isEmpty()) {
            listView.setVisibility(View.INVISIBLE);
            UIUtils.showTipView(container, "暂无消息通知", null, R.drawable.ic_no_message);
            editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Flips the mode and its label, then rebinds all rows so each delete button appears or
        // hides.
        editButton.setChecked(!editButton.isChecked());
        editButton.setText(editButton.isChecked() ? "完成" : "编辑");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageNotification message = adapter.getItem(position);
        // The flag is saved through MessageLogic and also set on the in-memory item, so the row
        // rebinds as read without reloading the list.
        MessageLogic.getInstance().updateMessageFlag(message.getMessage_id());
        message.setMessage_read(1);
        adapter.notifyDataSetChanged();
        // A message with a null or empty link is only marked read.
        if (!TextUtils.isEmpty(message.getMessage_link())) {
            ActivityUtils.toIntnet(this, message.getMessage_link());
        }
    }

    class InnerAdapter extends FCListAdapter<MessageNotification> {
        final NotificationActivity activity;

        InnerAdapter(NotificationActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void bindView(int index, View view) {
            SectionItemMessageCell cell = (SectionItemMessageCell) view;
            MessageNotification message = getItem(index);
            cell.getLableView().setText(message.getMessage_title());
            // Checked means unread: the cell is checked only when the read flag is 0.
            cell.getLableView().setChecked(message.getMessage_read() == 0);
            // The stored time is multiplied by 1000 to turn seconds into the milliseconds Date
            // expects, then shown as year-month-day in the default time zone.
            cell.getMessageTimeView().setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(message.getMessage_time() * 1000)));
            // Visibility follows the edit button on each bind, which is why onClick calls
            // notifyDataSetChanged.
            cell.getDeleteBtn().setVisibility(activity.editButton.isChecked() ? View.VISIBLE : View.GONE);
            // A new listener is attached on every bind with this adapter, the row's index and its
            // message, so a reused cell never keeps an old row's data.
            cell.getDeleteBtn().setOnClickListener(new DeleteNotificationListener(this, index, message));
        }

        @Override
        protected int getReuseId() {
            return R.id.reuse_view;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup root) {
            return new SectionItemMessageCell(activity);
        }
    }
}
