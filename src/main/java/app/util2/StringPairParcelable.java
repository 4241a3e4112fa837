/*
 * Writes two strings to a Parcel as fields 2 and 3, between a header opened by beginHeader and
 * closed by endHeader with its returned position.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

public final class StringPairParcelable extends ParcelableBase {
   public static final Parcelable.Creator<StringPairParcelable> CREATOR = new ParcelCreator(4);
   public String first;
   public String second;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.first);
      ParcelWriter.writeString(parcel, 3, this.second);
      ParcelWriter.endHeader(parcel, header);
   }
}
