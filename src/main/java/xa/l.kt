package xa

import android.os.Parcelable

/** A request sent to the service. */
interface l : Parcelable
