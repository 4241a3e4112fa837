package app.detailcard

import app.barcode.ResumableTask
import app.runtime.ConnectionSource
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NavBackCallback(val localNavigation: ConnectionSource) : OnBackPressedCallback(true) {

    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The task runs on the main dispatcher, so this returns before the back handling finishes.
     */
    override fun handleOnBackPressed() {
        scope.launch(block = ResumableTask(
            this,
            null,
            1
        ) as suspend CoroutineScope.() -> Unit)
    }
}
