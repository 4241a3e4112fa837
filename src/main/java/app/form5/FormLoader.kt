/*
 * Holds the form API, a session holder from createLogger and a mutex. FormGroupLoadLambda locks
 * that mutex, so group loads on one loader run one at a time. observe wraps a state flow twice in
 * MappingFlow, transforms each value with FormFlowLambda and runs a per-value action.
 */
package app.form5

import androidx.lifecycle.o0_2
import app.debug.createLogger
import app.flow.MappingFlow
import app.form.FormFlowLambda
import app.messaging.DelegatingHolder
import app.util2.prepareCoroutines
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import ru.sellenex.app.api.IGxForm

class FormLoader(
    iGxFormApi: IGxForm,
) {
    val form: IGxForm = iGxFormApi

    init {
        // Initializers run in declaration order, so this runs before createLogger below.
        prepareCoroutines()
    }

    val session: DelegatingHolder = createLogger(3, this)
    val mutex: Mutex = Mutex()

    fun observe(
        stateFlow: StateFlow<*>
    ): Flow<*> {
        val mapped = MappingFlow(stateFlow, 10)
        // transformLatest cancels the running transformation when a newer value arrives.
        return MappingFlow(mapped, 16)
            .transformLatest(FormFlowLambda(3, 1, null) as suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(Any?) -> Unit)
            .onEach(o0_2(this, null, 14) as suspend (Any?) -> Unit)
    }
}
