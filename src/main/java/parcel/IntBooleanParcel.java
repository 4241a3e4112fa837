/*
 * Writes an int level as field 1 and a boolean as field 2, stored as int 1 or 0, four bytes each,
 * inside one object header; the field order is the reverse of BooleanIntParcel's.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.ParcelWriter;

import parcelbase.ParcelableBase;

public final class IntBooleanParcel extends ParcelableBase {
    public final int level;
    public final boolean enabled;

    public IntBooleanParcel(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as an (id, byte size) header followed by its value.
        int token = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.level);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObjectHeader(dest, token);
    }

    public static final Parcelable.Creator<IntBooleanParcel> CREATOR = new ParcelCreator(2);
}
