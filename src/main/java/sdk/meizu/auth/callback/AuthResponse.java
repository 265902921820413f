/*
 * Wraps an IAuthCallback binder so an authorization result can be delivered through an Intent.
 * fillIntent parcels only the callback's binder under a fixed extra key. On the receiving side,
 * fromIntent returns an instance rebuilt from that binder, which reports onGetCode, onGetToken or
 * onError. Each of these prints and swallows RemoteException, so callers get no signal when the
 * remote callback is gone.
 */
package sdk.meizu.auth.callback;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import sdk.meizu.auth.IAuthCallback;
import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;

public class AuthResponse implements Parcelable {

    private static final String TAG = AuthResponse.class.getSimpleName();

    private static final String EXTRA_KEY = "auth_response";

    /**
     * CREATOR mirrors writeToParcel by building the instance from the single strong binder.
     */
    public static final Creator<AuthResponse> CREATOR = new Creator<AuthResponse>() {
        public AuthResponse createFromParcel(Parcel in) {
            return new AuthResponse(in);
        }

        public AuthResponse[] newArray(int size) {
            return new AuthResponse[size];
        }
    };

    private IAuthCallback callback;

    public AuthResponse(IAuthCallback callback) {
        this.callback = callback;
    }

    private AuthResponse(Parcel in) {
        // asInterface returns the local object when the binder lives in this process, and a proxy
        // otherwise.
        callback = IAuthCallback.Stub.asInterface(in.readStrongBinder());
    }

    public void onGetCode(String code) {
        try {
            this.callback.onGetCode(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onGetToken(OAuthToken token) {
        try {
            this.callback.onGetToken(token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onError(OAuthError error) {
        try {
            this.callback.onError(error);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing only the binder means the callback object itself never crosses the boundary;
        // calls travel back to it.
        dest.writeStrongBinder(callback.asBinder());
    }

    public void fillIntent(Intent intent) {
        intent.putExtra(EXTRA_KEY, this);
    }

    public static AuthResponse fromIntent(Intent intent) {
        // Returns null if the intent carries no extra under this key, and the callers below would
        // then fail on a null reference.
        return intent.getParcelableExtra(EXTRA_KEY);
    }
}
