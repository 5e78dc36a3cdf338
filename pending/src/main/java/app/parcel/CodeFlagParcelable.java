/*
 * Writes an int code and a boolean flag into a Parcel as field 1 and field 2, each after a header
 * with its field number and size 4, inside a block that ParcelWriter opens with beginHeader and
 * closes with finishHeader. The flag is stored as 1 or 0.
 */
package app.parcel;

import common.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ParcelWriter;

public final class CodeFlagParcelable extends parcelbase.BaseParcelable {
	public static final Parcelable.Creator<app.parcel.CodeFlagParcelable> CREATOR = new ParcelCreator(5);
	public final int code;
	public final boolean flag;

	public CodeFlagParcelable(final int code, final boolean flag) {
		this.code = code;
		this.flag = flag;
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int n) {
		final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.code);
		ParcelWriter.writeHeader(parcel, 2, 4);
		// The boolean goes out as an int, so a true flag reads back as 1 and a false flag as 0.
		parcel.writeInt((int)(this.flag ? 1 : 0));
		ParcelWriter.finishHeader(parcel, beginHeader);
	}
}
