/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.IAuthCallback (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Where a sign-in result goes, across a binder. */
public interface IAuthCallback extends IInterface {

    void onGetCode(String code) throws RemoteException;

    void onGetToken(OAuthToken token) throws RemoteException;

    void onError(OAuthError error) throws RemoteException;

    /** The local side. The stand-in works within one process only: asInterface finds local objects. */
    abstract class Stub extends Binder implements IAuthCallback {
        private static final String DESCRIPTOR = "sdk.meizu.auth.IAuthCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAuthCallback asInterface(IBinder binder) {
            return binder == null ? null : (IAuthCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
