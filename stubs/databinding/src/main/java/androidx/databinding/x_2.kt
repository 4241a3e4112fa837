package androidx.databinding

import java.lang.ref.ReferenceQueue

/** Stand-in for the data-binding runtime's WeakPropertyListener; [c] is its weak listener. */
class x_2(binder: y_2, localFieldId: Int, referenceQueue: ReferenceQueue<y_2>) {
    val c: z_2 = z_2(binder, localFieldId, this, referenceQueue)
}
