/*
 * Parcelable factory that rebuilds MgovDrawerCategoryModel objects from a Parcel and allocates
 * arrays of that type.
 */
package info.torlenia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DrawerItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new MgovDrawerCategoryModel(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MgovDrawerCategoryModel[size];
	}

	DrawerItemCreator() {

	}
}
