package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

// The R8 names of androidx.lifecycle that the app code uses: each line points one at the real library.

/** LifecycleOwner.lifecycleScope (f) and ViewModel.viewModelScope (g) under their R8 names. */
object y0_2 {
    @JvmStatic
    fun f(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun g(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
