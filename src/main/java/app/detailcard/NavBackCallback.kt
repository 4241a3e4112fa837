package app.detailcard

import app.barcode.ResumableTask
import app.runtime.ConnectionSource
import backpress.FlashController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NavBackCallback(val localNavigation: ConnectionSource) : FlashController(true) {

    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The task runs on the main dispatcher, so onBack returns before the back handling finishes.
     */
    override fun onBack() {
        scope.launch(block = ResumableTask(
            this,
            null,
            1
        ))
    }
}
