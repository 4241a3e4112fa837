/*
 * Holds a count and a flag that compare and hash by value. writeToParcel writes them to a Parcel
 * as two numbered 4-byte fields inside one object block, and CREATOR rebuilds instances.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ObjectUtils;
import app.parcel.ParcelableBase;

import java.util.Arrays;

public final class CountedFlagState extends ParcelableBase {
    /**
     * Android looks this field up when unparcelling, and a CalcContinuation built with 7 does the
     * reading.
     */
    public static final Parcelable.Creator<CountedFlagState> CREATOR = new CalcContinuation(7);
    public int count;
    public boolean flag;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CountedFlagState)) {
            return false;
        }
        CountedFlagState countedFlagState = (CountedFlagState) obj;
        return this.count == countedFlagState.count && ObjectUtils.equal(this.flag, countedFlagState.flag);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances get equal hash
        // codes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.count), Boolean.valueOf(this.flag)});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        int count = this.count;
        // field 2: count as a 4-byte int
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(count);
        boolean flag = this.flag;
        // field 3: flag as a 4-byte int
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(flag ? 1 : 0);
        // Closes the block opened above, using the start position that beginObject returned.
        ParcelWriter.endObject(parcel, start);
    }
}
