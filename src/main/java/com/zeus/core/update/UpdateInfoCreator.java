/*
 * Parcelable.Creator used by UpdateInfo.CREATOR: it rebuilds one UpdateInfo from a Parcel, or
 * allocates an empty array of the requested length.
 */
package com.zeus.core.update;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateInfoCreator implements Parcelable.Creator<UpdateInfo> {
    @Override
    public UpdateInfo createFromParcel(Parcel parcel) {
        return new UpdateInfo(parcel);
    }

    @Override
    public UpdateInfo[] newArray(int i) {
        return new UpdateInfo[i];
    }
}
