package app.form

import app.runtime.AppRequest
import kotlin.coroutines.Continuation
import ru.sellenex.api.form.GxApp

/**
 * FormFragment's onStated for a form app session: once the app has its state, the screen stops
 * showing its loading state.
 */
class FormEventLambda(
    val fragment: FormFragment,
    val event: ApiDefault,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (GxApp, AppRequest) -> Unit {
    override suspend fun invoke(app: GxApp, navigation: AppRequest) {
        fragment.loadingState.value = false
    }
}
