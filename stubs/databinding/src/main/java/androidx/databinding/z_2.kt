package androidx.databinding

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * Stand-in for the data-binding runtime's WeakListener: a weak reference to the [binder] (queued on
 * [referenceQueue] once collected) for its field [localFieldId], observed through [observable].
 */
class z_2(binder: y_2, val localFieldId: Int, val observable: Any?, referenceQueue: ReferenceQueue<y_2>) :
    WeakReference<y_2>(binder, referenceQueue)
