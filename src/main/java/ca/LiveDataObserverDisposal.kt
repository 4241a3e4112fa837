@file:Suppress("ClassName")

package ca

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * The disposal of a LiveData observation (androidx.lifecycle.e1_2 case 6, kind 2): the observer
 * is removed from the LiveData.
 */
class h_2(private val kind: Int, private val liveData: Any?, private val observer: Any?) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        (liveData as LiveData<Any?>).removeObserver(observer as Observer<Any?>)
    }
}
