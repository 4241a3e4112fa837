/*
 * Writes a boolean flag and an int code as a Parcelable: the flag as field 1, stored as int 1 or
 * 0, and the code as field 2, each four bytes, inside an object header opened and closed with the
 * same token.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.ParcelWriter;

import parcelbase.ParcelableBase;

public final class BooleanIntParcel extends ParcelableBase {
    public final boolean enabled;
    public final int code;

    public BooleanIntParcel(boolean enabled, int code) {
        this.enabled = enabled;
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as an (id, byte size) header followed by its value.
        int token = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.code);
        ParcelWriter.finishObjectHeader(dest, token);
    }

    public static final Parcelable.Creator<BooleanIntParcel> CREATOR = new ParcelCreator(0);
}
