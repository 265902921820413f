/*
 * Carries an IAccountLoginCallback binder inside an Intent, so another activity can report a login
 * result. fillIntent stores this object under a fixed extra key, and fromIntent reads it back. The
 * Parcel constructor turns the strong binder into a callback through Stub.asInterface.
 * loginResultCallback calls through that callback, logging and dropping any RemoteException.
 */
package sdk.meizu.auth.callback;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import sdk.meizu.auth.IAccountLoginCallback;

public class AccountLoginResponse implements Parcelable {

    private static final String TAG = AccountLoginResponse.class.getSimpleName();

    /**
     * fillIntent and fromIntent both use this key, so both sides must agree on it.
     */
    private static final String EXTRA_KEY = "account_login_response";

    private IAccountLoginCallback callback;

    public AccountLoginResponse(IAccountLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Used only by CREATOR, so it must read exactly what writeToParcel writes: one strong binder.
     */
    private AccountLoginResponse(Parcel parcel) {
        this.callback = IAccountLoginCallback.Stub.asInterface(parcel.readStrongBinder());
    }

    public void loginResultCallback(boolean result) {
        try {
            this.callback.loginResultCallback(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the binder is written. Calls on the unparceled instance therefore reach the
        // original callback object.
        dest.writeStrongBinder(this.callback.asBinder());
    }

    public void fillIntent(Intent intent) {
        intent.putExtra(EXTRA_KEY, this);
    }

    public static AccountLoginResponse fromIntent(Intent intent) {
        // Returns null when the intent has no extra under this key.
        return intent.getParcelableExtra(EXTRA_KEY);
    }

    public static final Parcelable.Creator<AccountLoginResponse> CREATOR = new Creator<AccountLoginResponse>() {
        public AccountLoginResponse createFromParcel(Parcel in) {
            return new AccountLoginResponse(in);
        }

        public AccountLoginResponse[] newArray(int size) {
            return new AccountLoginResponse[size];
        }
    };
}
