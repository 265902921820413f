/*
 * Fetches push messages when the service handles an intent. If a user is logged in and has
 * subjects, it sets the push tags to the subject ids and requests messages newer than the latest
 * stored message time. The response listener hands results to saveMessages, which writes them all
 * in one notification-table transaction. After a commit it sends a local broadcast so that screens
 * can refresh.
 */
package com.lannelix.kaozhengbao.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.api.GetMessageApi;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateMessageIntent;
import com.lannelix.kaozhengbao.data.api.GetMessageResult;
import com.lannelix.kaozhengbao.data.storage.MessageNotification;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.logic.MessageLogic;
import com.lannelix.kaozhengbao.logic.SubjectLogic;

public class PushIntentService extends IntentService {

    /**
     * Created with this service so the listener classes can call saveMessages when the response
     * arrives.
     */
    private Response.Listener<GetMessageResult[]> messageListener = new PushMessagesListener(this);
    private Response.ErrorListener errorListener = new PushErrorListener(this);

    public PushIntentService() {
        super("pushIntentService");
    }

    /**
     * Runs on the IntentService worker thread. Any exception is logged and swallowed, so one bad
     * run does not stop later intents.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        FCLog.d(this, "onHandleIntent");
        try {
            final String subjectItems = SubjectLogic.getInstance().getAllSubjectIdsOfString();
            // A null or empty id string skips the request, as does a logged-out user; both checks
            // must pass.
            if (subjectItems != null && !subjectItems.equals("") && UniRuntime.getInstance().isUserLogin()) {
                JPushInterface.setTags(this.getApplication(), SubjectLogic.getInstance().getSubjectIds(), null);
                // Unlike the sync services, this request carries no tag.
                RequestManager.getInstance().call(
                        new GetMessageApi(messageListener, errorListener, null, getLeastMessageTime(), subjectItems));
            }
        } catch (final Exception e) {
            FCLog.e(this, e);
        }
    }


    /**
     * Used as the lower bound of the message query, so only messages sent after the newest stored
     * one are asked for.
     */
    private long getLeastMessageTime() {
        return MessageLogic.getInstance().getLeastMessageTime();
    }

    /**
     * An empty array returns before any transaction opens, so nothing is written and no broadcast
     * is sent; a null array throws at items.length.
     */
    final void saveMessages(final GetMessageResult[] items) {
        if (items.length == 0) {
            return;
        }
        DataSource.getInstance().getDbStore().getNotificationTable().beginWriteTransaction();
        try {
            // Every item is inserted inside the open transaction; the first exception rolls back
            // all earlier inserts of this batch.
            for (final GetMessageResult item : items) {
                final MessageNotification messageNotification = new MessageNotification();
                messageNotification.setMessage_id(item.getMsgId());
                messageNotification.setMessage_body("测试body");
                messageNotification.setMessage_title(item.getMsgTitle());
                messageNotification.setMessage_link(item.getMsgUrl());
                messageNotification.setMessage_time(item.getSendTime());
                MessageLogic.getInstance().insertMessage(messageNotification);
            }
        } catch (Exception e) {
            // After a rollback the method returns early, so no update broadcast goes out for a
            // failed batch.
            DataSource.getInstance().getDbStore().getNotificationTable().endWriteTransaction(false);
            FCLog.e(this, e);
            return;
        }
        // Commit happens before the broadcast, so receivers that read the table see the new rows.
        DataSource.getInstance().getDbStore().getNotificationTable().endWriteTransaction(true);
        broadcastMessageUpdate();

    }


    private void broadcastMessageUpdate() {
        final UpdateMessageIntent intent = new UpdateMessageIntent();
        // Delivered synchronously to registered local receivers before this method returns.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(intent.getWrappedIntent());

    }
}
