/*
 * Forwards user data sync status messages to the worker's callback on this handler's looper
 * thread; what values 0, 1 and 2 call onStart, onSuccess and onFail, matching UserDataSyncWorker's
 * MSG_ constants, and other values are ignored.
 */
package com.lannelix.kaozhengbao.sync.process;

import android.os.Handler;
import android.os.Message;

class UserDataSyncHandler extends Handler{
	final UserDataSyncWorker worker;

    UserDataSyncHandler(UserDataSyncWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      	case 0: // start
              worker.callBack.onStart();
              break;

          case 1: // success
        	  worker.callBack.onSuccess();
              break;

          case 2: // fail
    		 worker.callBack.onFail();
              break;

          default:
              break;
      }
    }
}
