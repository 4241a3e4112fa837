package app.form5

import androidx.lifecycle.o0_2
import app.debug.LogHead
import app.flow.MappingFlow
import app.form.FormFlowLambda
import app.messaging.DelegatingHolder
import app.util2.AppInit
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
        // Initializers run in declaration order, so this runs before LogHead.init below.
        AppInit.ensure()
    }

    val session: DelegatingHolder = LogHead.init(3, this)
    /**
     * Shared with FormGroupLoadLambda so overlapping group loads don't interleave.
     */
    val mutex: Mutex = Mutex()

    fun observeState(
        stateFlow: StateFlow<*>
    ): Flow<*> {
        val mapped = MappingFlow(stateFlow, 10)
        return MappingFlow(mapped, 16)
            .transformLatest(FormFlowLambda(3, 1, null))
            .onEach(o0_2(this, null, 14))
    }
}
