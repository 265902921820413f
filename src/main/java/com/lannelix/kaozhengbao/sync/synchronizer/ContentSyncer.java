/*
 * Synchronizes subject content through the DataSynchronizer scheme for an int array of subject
 * ids, and passes sync progress on to the IContentSyncerCallback given at construction. Progress
 * reports reach the inner handler through IContentSyncProcessCallback. The handler turns them into
 * messages and replays them as the outer class's callback methods on the handler's thread, and
 * those methods forward to the stored callback. The handler is created in the constructor, so it
 * is bound to the Looper of the thread that builds the syncer, and that thread must have one.
 */
package com.lannelix.kaozhengbao.sync.synchronizer;

import android.os.Handler;
import android.os.Message;

import com.lannelix.kaozhengbao.sync.IContentSyncProcessCallback;
import com.lannelix.kaozhengbao.sync.IContentSyncerCallback;

public class ContentSyncer extends DataSynchronizer<int[]> implements IContentSyncerCallback{
    private IContentSyncerCallback syncerCallback;
    private ContentSyncProcessHandler processHandler;

    public ContentSyncer(IContentSyncerCallback syncerCallback){
        this.syncerCallback = syncerCallback;
        processHandler = new ContentSyncProcessHandler();
    }

    @Override
    protected long checkInterval() {
        return 0;
    }

    @Override
    protected void doSynchronize(int currentSubjectId, int[] priSubjectIds) {
    }

    @Override
    public void checkSync(int newSubjectId, int currentSubjectId, int[] priSubjectIds){

    }

    @Override
    public void onContentSyncerStart() {
        syncerCallback.onContentSyncerStart();
    }

    @Override
    public void onContentSyncerInterrupt(Exception e) {
        syncerCallback.onContentSyncerInterrupt(e);
    }

    @Override
    public void onContentSyncerFail() {
        syncerCallback.onContentSyncerFail();
    }

    @Override
    public void onContentSyncerSuccess() {
        syncerCallback.onContentSyncerSuccess();
    }

    /**
     * A non-static inner handler, so handleMessage calls the enclosing syncer's callback methods
     * directly. A failure reported through onFail is dispatched as MSG_PROCESS_INTERRUPT with its
     * exception, and no message leads to onContentSyncerFail.
     */
    public class ContentSyncProcessHandler extends Handler implements IContentSyncProcessCallback{
        public static final int MSG_PROCESS_START = 1;
        public static final int MSG_PROCESS_INTERRUPT = 2;
        public static final int MSG_PROCESS_SUCCESS = 3;
        private Exception exception;

        private Message createMessage(int what){
            Message message = obtainMessage();
            message.what = what;
            return message;
        }

        /**
         * The exception is kept in the handler's field rather than in the Message, and
         * handleMessage reads that field when the interrupt message is processed.
         */
        private Message createMessage(int what, Exception e){
            Message message = obtainMessage();
            message.what = what;
            exception = e;
            return message;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case MSG_PROCESS_START:
                    onContentSyncerStart();
                    break;
                case MSG_PROCESS_INTERRUPT:
                    onContentSyncerInterrupt(exception);
                    break;
                case MSG_PROCESS_SUCCESS:
                    onContentSyncerSuccess();
                    break;
            }
        }

        @Override
        public void onFail(Exception e) {
            sendMessage(createMessage(MSG_PROCESS_INTERRUPT, e));
        }

        @Override
        public void onStart() {
            sendMessage(createMessage(MSG_PROCESS_START));
        }

        @Override
        public void onSuccess() {
            sendMessage(createMessage(MSG_PROCESS_SUCCESS));
        }
    }



}
