/*
 * Builds FileInfo objects and arrays back from a Parcel for FileInfo.CREATOR, delegating each read
 * to the Parcel constructor of FileInfo.
 */
package com.zeus.core.apkdownload;

import android.os.Parcel;
import android.os.Parcelable;

final class FileInfoCreator implements Parcelable.Creator<FileInfo> {

    @Override
    public FileInfo createFromParcel(Parcel source) {
        return new FileInfo(source);
    }

    @Override
    public FileInfo[] newArray(int size) {
        // The slots start null and are filled by the framework.
        return new FileInfo[size];
    }

}
