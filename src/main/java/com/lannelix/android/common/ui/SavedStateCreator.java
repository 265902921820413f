/*
 * Creator callbacks for DirectionalViewPager.SavedState: the untyped createFromParcel and newArray
 * forward to typed versions, which build a state from the parcel with the given class loader or
 * allocate an empty array of the requested length.
 */
package com.lannelix.android.common.ui;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

  @Override
  public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
    return createSavedState(parcel, classLoader);
  }

  public DirectionalViewPager.SavedState createSavedState(Parcel parcel, ClassLoader classLoader) {
    return new DirectionalViewPager.SavedState(parcel, classLoader);
  }

  @Override
  public Object[] newArray(int i) {
    return newSavedStateArray(i);
  }

  public DirectionalViewPager.SavedState[] newSavedStateArray(int i) {
    return new DirectionalViewPager.SavedState[i];
  }
}
