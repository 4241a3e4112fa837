package appstate

import app.runtime.AppRequest
import app.runtime.GxResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// Named only by the uncalled cases of app.cart.ScreenLambda (its live cases are 2 and 15), declared
// minimally: only the members those cases use; `external` where a body
// is not known.

/** The form app session (FormFragment hands ScreenLambda case 2 its AppRequest). */
typealias AppViewModel = AppRequest

/** A load's outcome, as case 11 tells its states apart. */
typealias LoadResult = GxResult<*>

/** Nothing requested yet. */
typealias Pending = GxResult.Initial

interface AppConfig

interface AppState {
    val config: StateFlow<AppConfig?>
}

/** Whether the session's screen has nothing to step back to (AppRequest.formsFlow; case 2). */
val AppRequest.visibleFlow: Flow<Boolean>
    get() = formsFlow

external fun AppRequest.appState(): AppState
