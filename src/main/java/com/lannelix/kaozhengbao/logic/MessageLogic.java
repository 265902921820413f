/*
 * Handles message notifications for the logged-in user. Every call passes that user's id to the
 * notification table, so counts, lists, read flags and deletions apply only to their messages.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.kaozhengbao.data.storage.MessageNotification;

import java.util.List;

public class MessageLogic extends BaseLogic{

    private static MessageLogic instance;

    private MessageLogic() {
    }

    public static MessageLogic getInstance() {
        if (instance == null) {
            instance = new MessageLogic();
        }
        return instance;
    }

    public int getUnReadMessageCount(){
        return getDbStore().getNotificationTable().getUnReadMessageCount(getCurrentLoginUserId());
    }

    public void insertMessage(MessageNotification message){
        // Any user id already on the message is replaced before the insert.
        message.setUserId(getCurrentLoginUserId());
        getDbStore().getNotificationTable().insertMessage(message);
    }

    public long getLeastMessageTime(){
        return getDbStore().getNotificationTable().getLeastMessageTime(getCurrentLoginUserId());
    }

    public List<MessageNotification> getAllMessage(){
        return getDbStore().getNotificationTable().getAllMessage(getCurrentLoginUserId());
    }

    /**
     * The message id is not the only filter; the user id is passed as well, so a message belonging
     * to another user is matched only if the table ignores the user.
     */
    public void updateMessageFlag(int messageId){
        getDbStore().getNotificationTable().updateMessageFlag(messageId, getCurrentLoginUserId());
    }

    public void setMessageDeleted(int messageId){
        getDbStore().getNotificationTable().setMessageDelete(messageId, getCurrentLoginUserId());
    }
}
