/*
 * Builds MediatorLiveData views of a LiveData. a maps each value through transform, while b takes
 * the LiveData that transform returns. Both seed the result when their source is initialized, then
 * register an h1_2-wrapped source.
 */
@file:JvmName("i1_2")

package androidx.lifecycle

import kotlin.jvm.internal.Ref
import androidx.lifecycle.MutableLiveData

fun <P, R> LiveData<P>.a(
    transform: (P) -> R
): MediatorLiveData<R> {
    val result = if (isInitialized) {
        @Suppress("UNCHECKED_CAST")
        MediatorLiveData(transform(value as P))
    } else {
        MediatorLiveData<R>()
    }
    result.addSource(this, h1_2(f1_2(0, result, transform)))
    return result
}

fun <P, R> MutableLiveData<P>.b(
    transform: (P) -> LiveData<R>?
): MediatorLiveData<R> {
    val ref = Ref.ObjectRef<LiveData<R>>()
    val result = if (isInitialized) {
        @Suppress("UNCHECKED_CAST")
        val source = transform(value as P)
        // Only an initialized inner LiveData seeds the value. A null or unset one leaves the
        // result empty.
        if (source != null && source.isInitialized) {
            @Suppress("UNCHECKED_CAST")
            MediatorLiveData(source.value as R)
        } else {
            MediatorLiveData<R>()
        }
    } else {
        MediatorLiveData<R>()
    }
    result.addSource(this, h1_2(e1_2(transform, ref, result, 0)))
    return result
}
