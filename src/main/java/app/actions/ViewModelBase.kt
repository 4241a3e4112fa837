package app.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the app's view models: [scope] is the view model's own coroutine scope, cancelled when
 * the view model is cleared. Some subclasses pass a flags value (6); it selects nothing here.
 */
open class ViewModelBase() : ViewModel() {

    constructor(flags: Int) : this()

    val scope: CoroutineScope
        get() = viewModelScope
}
