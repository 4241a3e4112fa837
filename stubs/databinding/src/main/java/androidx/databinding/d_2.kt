package androidx.databinding

import java.lang.ref.ReferenceQueue

/** Stand-in for the data-binding runtime's CreateWeakListener: makes the weak listener of a binding's field. */
interface d_2 {
    fun o(binding: y_2, i: Int, referenceQueue: ReferenceQueue<y_2>): z_2
}
