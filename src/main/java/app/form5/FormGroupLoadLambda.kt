/*
 * Loads a list of groups strictly in order while holding the loader's mutex, so concurrent
 * invocations on one FormLoader never interleave. Every group shares groupForm and builds on the
 * last successful result.
 */
package app.form5

import app.runtime.GxResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref
import ru.sellenex.api.form.GxForm

class FormGroupLoadLambda(
    val formLoader: FormLoader,
    val groups: List<String>,
    val block: suspend (GxResult<GxForm>) -> Unit,
    val groupForm: Ref.ObjectRef<GxForm>
) {
    // loads the groups one after another while holding the loader's mutex
    suspend operator fun invoke(scope: CoroutineScope) {
        this.formLoader.mutex.withLock {
            for (group in groups) {
                // Each async is awaited before the next group starts, which keeps the order.
                scope.async { FormLoadLambda(block, formLoader, group, groupForm)() }.await()
            }
        }
    }

}
