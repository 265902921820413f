/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.OAuthToken (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/** A sign-in token: the fields of the token answer. */
public class OAuthToken implements Parcelable {

    public static final Parcelable.Creator<OAuthToken> CREATOR = new OAuthTokenCreator();

    private final LinkedHashMap<String, String> values;

    public OAuthToken(LinkedHashMap<String, String> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(values);
    }
}
