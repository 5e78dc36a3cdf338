/*
 * Holds the same two values as CodeFlagParcelable but writes them in the opposite order, with the
 * flag (as 1 or 0) as field 1 and the code as field 2. Each field gets a size-4 header inside the
 * block that beginHeader opens and finishHeader closes.
 */
package app.parcel;

import common.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ParcelWriter;

public final class FlagCodeParcelable extends parcelbase.BaseParcelable {
	public static final Parcelable.Creator<app.parcel.FlagCodeParcelable> CREATOR = new ParcelCreator(3);
	public final boolean flag;
	public final int code;

	/**
	 * The parameters are taken as (code, flag), which differs from the order the fields are
	 * written in.
	 */
	public FlagCodeParcelable(final int code, final boolean flag) {
		this.flag = flag;
		this.code = code;
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int n) {
		final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt((int)(this.flag ? 1 : 0));
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(this.code);
		ParcelWriter.finishHeader(parcel, beginHeader);
	}
}
