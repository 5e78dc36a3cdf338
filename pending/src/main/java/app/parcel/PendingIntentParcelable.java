/*
 * Wraps one PendingIntent and writes it into a Parcel as field 1 through
 * ParcelWriter.writeParcelable. The field sits between beginHeader and finishHeader, and the
 * caller's write flags are passed through unchanged.
 */
package app.parcel;

import common.ParcelCreator;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.ParcelWriter;

public final class PendingIntentParcelable extends parcelbase.BaseParcelable {
	public static final Parcelable.Creator<app.parcel.PendingIntentParcelable> CREATOR = new ParcelCreator(4);
	public final PendingIntent pendingIntent;

	public PendingIntentParcelable(final PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int n) {
		final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, n);
		ParcelWriter.finishHeader(parcel, beginHeader);
	}
}
