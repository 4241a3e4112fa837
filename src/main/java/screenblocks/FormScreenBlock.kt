package screenblocks

import app.runtime.GxFormViewModel
import app.runtime.GxResult
import kotlin.coroutines.Continuation
import ru.sellenex.api.form.GxForm

/**
 * The suspend blocks a form screen hands to its loaders; [kind] selects the body.
 * Kind 6 (androidx.lifecycle.o0_2 case 14, the by-demand load of a form's groups): each group's
 * result is applied to the screen's form state, so the screen shows the form as its groups come
 * in; a failed group only sets the screen's error and keeps the form shown.
 */
class FormScreenBlock(
    private val screenModel: GxFormViewModel?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (GxResult<GxForm>) -> Unit {

    override suspend fun invoke(result: GxResult<GxForm>) {
        screenModel?.network?.applyResult(result)
    }
}
