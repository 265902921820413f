/*
 * Rebuilds OAuthError objects from a Parcel. createFromParcel delegates to readError, which reads
 * a string map and passes it to the OAuthError constructor; newArray delegates to newErrorArray.
 */
package sdk.meizu.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/**
 * OAuthError 的 Parcelable.Creator，从 Parcel 中读取 Map 重建对象。
 */
final class OAuthErrorCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readError(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newErrorArray(i);
    }

    public OAuthError readError(Parcel parcel) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The LinkedHashMap keeps entries in the order they were written, and they are read with
        // OAuthError's class loader.
        parcel.readMap(map, OAuthError.class.getClassLoader());
        return new OAuthError(map);
    }

    public OAuthError[] newErrorArray(int i) {
        return new OAuthError[i];
    }
}
