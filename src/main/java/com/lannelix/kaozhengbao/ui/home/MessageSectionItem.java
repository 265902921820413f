/*
 * A list row model that wraps one MessageNotification. The constructor copies its user id, read
 * flag, id, title, link and time into fields and keeps the notification itself. getViewType
 * reports the MESSAGE_ITEM row type to MyListAdapter. getView reuses the given convert view or
 * builds a SectionItemMessageCell, and this class sets none of the cell's content.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lannelix.kaozhengbao.data.storage.MessageNotification;
import com.lannelix.kaozhengbao.ui.SectionItemMessageCell;
import com.lannelix.kaozhengbao.ui.adapter.Item;
import com.lannelix.kaozhengbao.ui.adapter.MyListAdapter;

public class MessageSectionItem implements Item {
    private Context context;
    private int userId;
    private int readFlag;
    private int messageId;
    private String messageTitle;
    private String messageLink;
    private long messageTime;
    /**
     * 24 × 3600 = 86400, the number of seconds in a day.
     */
    private static int SECONDS_PER_DAY = 24 * 3600;

    public int getReadFlag() {
        return readFlag;
    }

    /**
     * Changes only this item's copy; the MessageNotification returned by getMessage keeps its own
     * read value.
     */
    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    private MessageNotification message;

    public MessageSectionItem(Context context, MessageNotification message) {
        this.context = context;
        this.userId = message.getUserId();
        this.readFlag = message.getMessage_read();
        this.messageId = message.getMessage_id();
        this.messageTitle = message.getMessage_title();
        this.messageLink = message.getMessage_link();
        this.messageTime = message.getMessage_time();
        this.message = message;
    }

    public MessageNotification getMessage() {
        return message;
    }

    @Override
    public int getViewType() {
        // The enum ordinal is the view-type number the adapter sees, so reordering the RowType
        // constants changes it.
        return MyListAdapter.RowType.MESSAGE_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, int viewType) {
        View rowView = convertView;
        // Only a missing view leads to a new cell; a recycled view is returned as it is.
        if (rowView == null) {
            rowView = new SectionItemMessageCell(context);
        }
        return rowView;
    }

}
