@file:Suppress("ClassName")

package com.fensanix.sdk.ui.views

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

/**
 * A LiveData observer over a captured value (androidx.lifecycle.e1_2 case 6, kind 1): each value
 * goes into the captured state.
 */
class a_2(private val target: Any?, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (target as MutableState<Any?>).value = value
    }
}
