package app.form2

import app.actions.ViewModelBase
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.util2.randomId
import ru.sellenex.app.api.IGxApiApp

/**
 * The view model of a form app's screen (app/ui5/AppRootScreens): the drawer's (the app and its
 * router) or a state screen's (its session, the app request, whether it is embedded over a host,
 * and what closes it). [id] is fresh for each instance, so what is remembered by it is rebuilt
 * with a new view model.
 */
class StateViewModel private constructor(
    val app: IGxApiApp?,
    val router: Any?,
    val session: GxFormViewModel?,
    val navigation: AppRequest?,
    val embedded: Boolean,
    val onClose: (() -> Unit)?,
) : ViewModelBase() {

    val id: String = randomId()

    constructor(gxApiApp: IGxApiApp, router: Any?) : this(gxApiApp, router, null, null, false, null)

    constructor(gxStateSession: GxFormViewModel, localNavigation: AppRequest, embedded: Boolean, onClose: (() -> Unit)?) :
        this(null, null, gxStateSession, localNavigation, embedded, onClose)
}
