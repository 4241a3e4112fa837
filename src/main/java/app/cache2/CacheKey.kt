/*
 * Identifies a cached entry by a string key plus string extras, and can be written to a Parcel.
 */
package app.cache2

import android.os.Parcel
import android.os.Parcelable

data class CacheKey(
    val key: String,
    val extras: Map<String, String>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int)
        = parcel.run {
            writeString(key)
            // Writes the entry count first and then each key and value, so a reader must read the
            // count before the pairs.
            extras.entries.run {
                writeInt(size)
                forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            }
        }

    override fun describeContents() = 0

    override fun toString() = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = i6.g_2(8)
    }
}
