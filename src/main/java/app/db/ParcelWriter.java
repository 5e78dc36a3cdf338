package app.db;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Field writers for length-prefixed [android.os.Parcel] data.
 *
 * <p>Each writer follows the same stanza:
 * <ol>
 *   <li>[beginHeader] writes the header int
 *       (`0xffff0000 | fieldId`) and reserves a 4-byte slot for the
 *       payload length.</li>
 *   <li>The payload is written via the matching raw
 *       [android.os.Parcel] primitive.</li>
 *   <li>[finishHeader] walks back to the length slot, writes the byte
 *       count, and resets the dataPosition to the end of the payload.</li>
 * </ol>
 *
 * <p>Each public entry skips the whole field, header included, when its
 * value is null.
 */
public abstract class ParcelWriter {
    /**
     * Writes a Bundle field. No-op when `bundle == null`.
     */
    public static void writeBundle(android.os.Parcel parcel, int fieldId, Bundle bundle) {
        if (bundle == null) return;
        int start = beginHeader(parcel, fieldId);
        parcel.writeBundle(bundle);
        finishHeader(parcel, start);
    }

    /**
     * Writes a byte-array field. No-op when `array == null`.
     */
    public static void writeByteArray(android.os.Parcel parcel, int fieldId, byte[] array) {
        if (array == null) return;
        int start = beginHeader(parcel, fieldId);
        parcel.writeByteArray(array);
        finishHeader(parcel, start);
    }

    /**
     * Writes an [IBinder] field as a strong binder. No-op when
     * `binder == null`.
     */
    public static void writeBinder(android.os.Parcel parcel, int fieldId, IBinder binder) {
        if (binder == null) return;
        int start = beginHeader(parcel, fieldId);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, start);
    }

    /**
     * Writes a boxed `Integer` field with a 4-byte payload.
     * No-op when `value == null`.
     */
    public static void writeInteger(android.os.Parcel parcel, int fieldId, Integer value) {
        if (value == null) return;
        // There is no length slot; the size 4 goes in the header's upper 16 bits. For example,
        // fieldId 3 gives 0x00040003, so the payload must be exactly one int.
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    /**
     * Writes a Parcelable field, forwarding `flags` to
     * `writeToParcel`. No-op when `parcelable == null`.
     */
    public static void writeParcelable(android.os.Parcel parcel, int fieldId, Parcelable parcelable, int flags) {
        if (parcelable == null) return;
        int start = beginHeader(parcel, fieldId);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    /**
     * Writes a `String` field. No-op when `value == null`.
     */
    public static void writeString(android.os.Parcel parcel, int fieldId, String value) {
        if (value == null) return;
        int start = beginHeader(parcel, fieldId);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }

    /**
     * Writes a `String[]` field. No-op when `values == null`.
     */
    public static void writeStringArray(android.os.Parcel parcel, int fieldId, String[] values) {
        if (values == null) return;
        int start = beginHeader(parcel, fieldId);
        parcel.writeStringArray(values);
        finishHeader(parcel, start);
    }

    /**
     * Writes a `Parcelable[]` field. No-op when `array == null`.
     * The element count comes first; a null element is written as `0`,
     * any other element as its byte length followed by its data.
     */
    public static void writeParcelableArray(android.os.Parcel parcel, int fieldId, Parcelable[] array, int flags) {
        if (array == null) return;
        int start = beginHeader(parcel, fieldId);

        int count = array.length;
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            Parcelable parcelable = array[i];
            if (parcelable == null) {
                // A null element is just the int 0, with no length slot or data after it.
                parcel.writeInt(0);
                continue;
            }

            // Per-element length slot, back-patched after the element is written.
            int I = parcel.dataPosition();
            // Placeholder only; it is overwritten below with the element's byte length.
            parcel.writeInt(1);
            int A = parcel.dataPosition();
            parcelable.writeToParcel(parcel, flags);
            int B = parcel.dataPosition();

            // Example: slot at 40 and element from 44 to 60. Then 16 is written at 40, and the
            // position returns to 60 for the next element.
            parcel.setDataPosition(I);
            parcel.writeInt(B - A);
            parcel.setDataPosition(B);
        }

        finishHeader(parcel, start);
    }

    /**
     * Writes a `List` of Parcelables. Same layout as
     * [writeParcelableArray], with the elements written using flags `0`.
     */
    public static void writeParcelableList(android.os.Parcel parcel, int fieldId, List list) {
        if (list == null) return;
        int start = beginHeader(parcel, fieldId);

        int count = list.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
                continue;
            }

            int I = parcel.dataPosition();
            parcel.writeInt(1);
            int A = parcel.dataPosition();
            // Elements are always written with flags 0 here, unlike writeParcelableArray.
            parcelable.writeToParcel(parcel, 0);
            int B = parcel.dataPosition();

            parcel.setDataPosition(I);
            parcel.writeInt(B - A);
            parcel.setDataPosition(B);
        }

        finishHeader(parcel, start);
    }

    /**
     * Writes the `0xffff0000 | fieldId` header int and reserves the
     * 4-byte length slot. Returns the dataPosition right after the length
     * int — the byte offset where the payload begins.
     */
    public static int beginHeader(android.os.Parcel parcel, int fieldId) {
        // The upper 16 bits are all ones instead of a size. fieldId must fit in the low 16 bits,
        // or its high bits are lost in the OR.
        parcel.writeInt(0xffff0000 | fieldId);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Walks back to the length slot, back-patches the real byte length,
     * and resets dataPosition back to the end of the payload. Companion
     * of [beginHeader].
     */
    public static void finishHeader(android.os.Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start was taken right after the 4-byte slot, so the slot is 4 bytes back. Example:
        // header at 100, slot at 104, start 108, payload ending at 140; 32 is written at 104.
        int lengthOffset = start - 4;
        parcel.setDataPosition(lengthOffset);
        parcel.writeInt(end - start);
        // Restoring end is required; otherwise the next field would overwrite this payload from
        // its first byte.
        parcel.setDataPosition(end);
    }

    /**
     * Writes a single header int combining the field id with the payload
     * size shifted into the upper 16 bits.
     */
    public static void writeHeader(android.os.Parcel parcel, int fieldId, int size) {
        // fieldId must fit in 16 bits and size in the upper 16, or the two overlap.
        parcel.writeInt(fieldId | size << 16);
    }
}
