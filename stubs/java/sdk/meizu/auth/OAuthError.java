/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.OAuthError (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/** A sign-in error: its fields, "error" first. */
public class OAuthError implements Parcelable {

    public static final Parcelable.Creator<OAuthError> CREATOR = new OAuthErrorCreator();

    private final LinkedHashMap<String, String> values;

    public OAuthError(String error) {
        values = new LinkedHashMap<String, String>();
        values.put("error", error);
    }

    public OAuthError(LinkedHashMap<String, String> values) {
        this.values = values;
    }

    public String getError() {
        return values.get("error");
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
