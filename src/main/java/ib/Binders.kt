package ib

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/** A remote service proxy: [h] the binder, [i] its interface token. */
open class a_2(@JvmField val h: IBinder, @JvmField val i: String)

object b_2 {
    /** Writes [value] to [parcel], as present (1) and its contents, or absent (0). */
    @JvmStatic
    fun b(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
