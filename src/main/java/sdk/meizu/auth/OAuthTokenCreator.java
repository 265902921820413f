/*
 * Rebuilds OAuthToken objects from a Parcel. createFromParcel delegates to readToken, which reads
 * a string map and hands it to the OAuthToken constructor; newArray delegates to newTokenArray.
 */
package sdk.meizu.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

/**
 * OAuthToken 的 Parcelable.Creator，从 Parcel 中读取 Map 重建对象。
 */
final class OAuthTokenCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readToken(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTokenArray(i);
    }

    public OAuthToken readToken(Parcel parcel) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The LinkedHashMap keeps entries in the order they were written, and they are read with
        // OAuthToken's class loader.
        parcel.readMap(map, OAuthToken.class.getClassLoader());
        return new OAuthToken(map);
    }

    public OAuthToken[] newTokenArray(int i) {
        return new OAuthToken[i];
    }
}
