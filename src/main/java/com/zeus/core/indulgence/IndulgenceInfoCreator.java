/*
 * Parcelable creator that rebuilds an IndulgenceInfo from a Parcel and allocates typed arrays of
 * the requested size.
 */
package com.zeus.core.indulgence;

import android.os.Parcel;
import android.os.Parcelable;

final class IndulgenceInfoCreator implements Parcelable.Creator<IndulgenceInfo> {
	
	@Override
	public IndulgenceInfo createFromParcel(Parcel in) {
		return new IndulgenceInfo(in);
	}

	@Override
	public IndulgenceInfo[] newArray(int size) {
		return new IndulgenceInfo[size];
	}

}
