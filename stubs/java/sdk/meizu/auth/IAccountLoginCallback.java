/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.IAccountLoginCallback (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Where the account login screen reports whether the user logged in, across a binder. */
public interface IAccountLoginCallback extends IInterface {

    void loginResultCallback(boolean result) throws RemoteException;

    /** The local side. The stand-in works within one process only: asInterface finds local objects. */
    abstract class Stub extends Binder implements IAccountLoginCallback {
        private static final String DESCRIPTOR = "sdk.meizu.auth.IAccountLoginCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountLoginCallback asInterface(IBinder binder) {
            return binder == null ? null : (IAccountLoginCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
