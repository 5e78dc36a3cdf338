package app.db;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ObjectsUtil;
import app.parcel.ParcelPayload;

/**
 * Rebuilds a parcelable object from its marshalled bytes using the given
 * [android.os.Parcelable.Creator]. The temporary [Parcel] is recycled
 * after reading.
 */
public abstract class ParcelUtils {
    public static ParcelPayload unmarshall(byte[] bytes, Parcelable.Creator creator) {
        ObjectsUtil.checkNotNull(creator);

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end, so rewinding to 0 lets the creator read from
        // the start.
        parcel.setDataPosition(0);
        // The creator must produce a ParcelPayload, or the cast throws ClassCastException.
        ParcelPayload value = (ParcelPayload) creator.createFromParcel(parcel);
        parcel.recycle();
        return value;
    }
}
