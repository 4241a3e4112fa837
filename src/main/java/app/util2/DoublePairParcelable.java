/*
 * Parcelable value holding two doubles, latitude and longitude. They are written between
 * ParcelWriter.beginObjectHeader and finishObjectHeader.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel2.ParcelableBase;

public final class DoublePairParcelable extends ParcelableBase {
    public static final Parcelable.Creator<DoublePairParcelable> CREATOR = new CalcContinuation(21);
    public final double latitude;
    public final double longitude;

    public DoublePairParcelable(double d, double d2) {
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each double follows a ParcelWriter.writeHeader call carrying its field number, 1 then 2.
        // finishObjectHeader needs the start value returned here, so every field must be written
        // between the two calls.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeDouble(this.latitude);
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(this.longitude);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
