/*
 * Writes an int and a string array to a Parcel as fields 2 and 3, between a header that is opened
 * first and closed last.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

public final class IntStringArrayParcelable extends ParcelableBase {
   public static final Parcelable.Creator<IntStringArrayParcelable> CREATOR = new ParcelCreator(9);
   public int number;
   public String[] names;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The position returned here must be passed back to endHeader after the last field is
      // written.
      int header = ParcelWriter.beginHeader(parcel, 20293);
      int value = this.number;
      ParcelWriter.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(value);
      ParcelWriter.writeStringArray(parcel, 3, this.names);
      ParcelWriter.endHeader(parcel, header);
   }
}
