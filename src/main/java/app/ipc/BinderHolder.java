/*
 * Parcelable wrapper that writes a lazily created EventStub binder into parcels; onEvent is an
 * empty hook that subclasses may override.
 */
package app.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class BinderHolder implements Parcelable {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new ParcelCreator(25);
    public EventInterface binder;

    @Override
    public final int describeContents() {
        return 0;
    }

    public void onEvent(int i, Bundle bundle) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Locking on this means concurrent writes create only one stub, which every later parcel
        // then reuses.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new EventStub(this);
            }
            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }
}
