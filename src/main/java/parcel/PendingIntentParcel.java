/*
 * Writes a single PendingIntent as field 1 of a Parcelable object, passing the caller's flags
 * through to ParcelWriter.writeParcelable.
 */
package parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.util2.ParcelWriter;

import parcelbase.ParcelableBase;

public final class PendingIntentParcel extends ParcelableBase {
    public final PendingIntent pendingIntent;

    public PendingIntentParcel(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int token = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, this.pendingIntent, flags);
        // The token returned by beginObjectHeader must be handed back here to close the object
        // after its fields.
        ParcelWriter.finishObjectHeader(dest, token);
    }

    public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new ParcelCreator(1);
}
