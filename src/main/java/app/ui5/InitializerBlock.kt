/*
 * Builds a FormHandler as a view model initializer, from the form state's api and the session's
 * network; the callback is passed only when useCallback is true and null otherwise, and the
 * CreationExtras argument is not read.
 */
package app.ui5

import androidx.lifecycle.viewmodel.CreationExtras
import app.form2.FormHandler
import app.runtime.AppRequest
import app.runtime.GxFormViewModel

class InitializerBlock(
    val gxState: GxFormViewModel,
    val appSession: AppRequest,
    val useCallback: Boolean,

    val callback: () -> Unit
) : Function1<CreationExtras, FormHandler> {

    override fun invoke(p1: CreationExtras): FormHandler {
        return FormHandler(
            gxState.api,
            appSession.network,
            if (useCallback) callback else null
        )

    }
}
