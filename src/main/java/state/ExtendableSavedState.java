/*
 * Extends a saved view state with a map from names to Bundles and carries both across a Parcel.
 * After the superclass data, the map is written as a count, then all names as a string array, then
 * all bundles as a typed array in the same index order; the Parcel constructor reads them back in
 * that exact order and rebuilds the map pair by pair.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creators.FallbackIterator;

import savedstate.ActionConverter;

import collections.FormFieldGroups;

public final class ExtendableSavedState extends ActionConverter {
    public final FormFieldGroups states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // Starts with an empty map when built from a live super state.
        this.states = new FormFieldGroups(0);
    }

    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int size = in.readInt();
        String[] names = new String[size];
        in.readStringArray(names);
        Bundle[] bundles = new Bundle[size];
        in.readTypedArray(bundles, Bundle.CREATOR);
        this.states = new FormFieldGroups(size);
        for (int i = 0; i < size; i++) {
            this.states.put(names[i], bundles[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int size = this.states.size;
        dest.writeInt(size);
        String[] names = new String[size];
        Bundle[] bundles = new Bundle[size];
        for (int i = 0; i < size; i++) {
            names[i] = (String) this.states.keyAt(i);
            bundles[i] = (Bundle) this.states.valueAt(i);
        }
        dest.writeStringArray(names);
        dest.writeTypedArray(bundles, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new FallbackIterator(1);
}
