package app.connection

import app.runtime.AppRequest
import app.runtime.EmptyStateImpl
import app.runtime.FinancesRepository
import app.runtime.GxResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxForm
import ru.sellenex.app.api.IGxApiApp

/**
 * The form app's connection of one [AppRequest]: the session controller over the authorized
 * [api] (theme, app, forms), the scope its background work runs in, and whether the session has
 * started.
 */
class ConnectionHolder(
    val scope: CoroutineScope,
    val navigation: AppRequest,
    api: IGxApiApp,
    onStated: Function3<*, *, *, *>,
    clearSavedCredentials: suspend () -> Unit
) : app.session.SessionRef {
    /** Success(true) once the session loop has run (FinancesRepository.startOnce). */
    val startedState = MutableStateFlow<GxResult<Boolean>>(EmptyStateImpl())

    @Suppress("UNCHECKED_CAST")
    override val controller = FinancesRepository(navigation, api, clearSavedCredentials, onStated as suspend (GxApp, AppRequest) -> Unit)

    val client: FinancesRepository get() = controller

    /** After a login field's calc the app is loaded again for the signed-in user and its root state opened. */
    suspend fun getState(form: GxForm): Boolean = navigation.openRootState(controller.app())

    /** The session (theme, then app: ResumableTask 15 refreshes the controller); AppRequest starts it once it is built. */
    val session = scope.launch(start = CoroutineStart.LAZY, block = app.barcode.ResumableTask(this, null, 15) as suspend CoroutineScope.() -> Unit)
}
