package form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.sellenex.api.form.GxFormField

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

interface FieldEvent

abstract class FieldEditEvent : FieldEvent {
    abstract val field: GxFormField
}

abstract class FormViewModel {
    abstract val fieldEvents: MutableSharedFlow<FieldEvent>
    abstract val actions: Flow<Any?>
}

abstract class XmlFormVM {
    abstract val fieldChanges: MutableSharedFlow<GxFormField>
}
