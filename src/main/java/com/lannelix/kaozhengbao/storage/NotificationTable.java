/*
 * Keeps per-user message notifications in the notification table, keyed on message_id and user_id
 * together. Read and deleted state are 0/1 integer flags in the message_read and message_delete
 * columns. Rows are inserted unread and active, later flagged read or deleted in place, and
 * deleted rows stay stored but drop out of the count and list queries. NotificationRowMapper turns
 * list rows back into MessageNotification objects.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.storage.MessageNotification;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

public class NotificationTable extends UniDbTable  {
    private static final String NOTIFICATION_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS notification (message_id INT,"
            + "\tmessage_title VARCHAR(40) NOT NULL,"
            + "\tmessage_read INT,"
            + "\tmessage_delete INT,"
            + "\tmessage_link VARCHAR(255),"
            + "\tmessage_time TIMESTAMP,"
            + "\tmessage_body VARCHAR(255),"
            + "\tuser_id INT,"
            + "\tPRIMARY KEY (message_id, user_id))";

    private static final int TABLE_VERSION = 1;
    private static final String TABLE_NAME = "notification";

    /**
     * Written to message_read by updateMessageFlag; READ_FLAG_UNREAD is the value new rows get and
     * the value counted as unread.
     */
    private static int READ_FLAG_SET = 1;
    private static int READ_FLAG_UNREAD = 0;

    /**
     * Written to message_delete by setMessageDelete; only rows still at DELETE_FLAG_ACTIVE are
     * counted or listed.
     */
    private static int DELETE_FLAG_SET = 1;
    private static int DELETE_FLAG_ACTIVE = 0;

    public NotificationTable() {
        super(TABLE_NAME, NOTIFICATION_TABLE_CREATE, TABLE_VERSION);
    }
    
    /**
     * Counts only rows that are unread, not deleted and owned by the user.
     */
    public int getUnReadMessageCount(int userId){
    	String sql2 = "SELECT count(*) FROM notification WHERE message_read=" + READ_FLAG_UNREAD
                + " AND message_delete = " + DELETE_FLAG_ACTIVE + " AND user_id = " + userId;	
    	return this.queryForObject(sql2, new IntegerRowMapper());
    }
    
    /**
     * Always stores the message as unread and active with a null body. Because the primary key is
     * (message_id, user_id), inserting the same message again replaces the row and resets both
     * flags.
     */
    public void insertMessage (MessageNotification message){
    	this.update("REPLACE INTO notification (message_id, message_title, message_read, message_delete, message_link,"
    			+ " message_time, message_body, user_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
    			message.getMessage_id(), message.getMessage_title(), READ_FLAG_UNREAD, DELETE_FLAG_ACTIVE,
    			message.getMessage_link(), message.getMessage_time(), null, message.getUserId()});  	
    }

    /**
     * Returns the newest message_time for the user, or 0 when the user has no messages, so the
     * result can be used directly as a lower bound.
     */
    public long getLeastMessageTime(int userId){
    	String sql = "SELECT message_time FROM notification WHERE user_id = " + userId + " ORDER BY message_time desc limit 1";
    	return ((this.queryForObject(sql, new IntegerRowMapper()) == null) ? 0 : this.queryForObject(sql, new IntegerRowMapper()));
    }

    /**
     * Lists the user's messages that are not deleted, with the highest message_id first.
     */
    public List<MessageNotification> getAllMessage(int userId){
    	String sql = "SELECT *FROM notification WHERE message_delete = " + DELETE_FLAG_ACTIVE + " AND user_id = " + userId
                + " ORDER BY message_id DESC";
        return this.query(sql, new NotificationRowMapper());
    }
    
    public void updateMessageFlag(int messageId, int userId){
        this.update("UPDATE notification SET message_read = " + READ_FLAG_SET + " WHERE message_id = " + messageId
                + " AND user_id = " + userId);
    }
    
    public void setMessageDelete(int messageId, int userId){
        this.update("UPDATE notification SET message_delete = " + DELETE_FLAG_SET + " WHERE message_id = " + messageId
                + " AND user_id = " + userId);	
    }
    
    public static class NotificationRowMapper implements RowMapper<MessageNotification>{

        @Override
        public MessageNotification mapRow(Cursor cursor) {
            MessageNotification message = new MessageNotification();
            message.setUserId(CursorUtil.getIntByColumnName(cursor, "user_id"));
            message.setMessage_title(CursorUtil.getStringByColumnName(cursor, "message_title"));
            message.setMessage_id(CursorUtil.getIntByColumnName(cursor, "message_id"));
            message.setMessage_link(CursorUtil.getStringByColumnName(cursor, "message_link"));
            // message_time is read as text and parsed with Long.parseLong, so the column must hold
            // a whole number.
            message.setMessage_time(Long.parseLong(CursorUtil.getStringByColumnName(cursor,"message_time")));
            message.setMessage_delete(CursorUtil.getIntByColumnName(cursor, "message_delete"));
            message.setMessage_read(CursorUtil.getIntByColumnName(cursor, "message_read"));
            return message;
        }
        
    }
}
