package app.form2

import androidx.compose.runtime.MutableState
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxStateDestination

/** Toggles the expansion of [groupId] and remembers it for the currently shown form. */
internal fun toggleGroup(
    groupId: String?,
    expanded: Boolean,
    holder: CalculatorHolder,
    state: MutableState<Boolean>
): () -> Unit = {
    if (groupId != null) {
        state.value = !expanded
        // The stored value is derived from the captured expanded flag, so it matches what was just
        // written to state.
        val expand = !expanded
        val screenState = holder.formStore.destinations
            .forDestination(GxStateDestination.REGULAR).state.value
        val formHolder = screenState?.formHolder
        if (formHolder != null) {
            // If no form holder exists or the current result is not a form with an id, only the
            // on-screen state changes.
            val form = formHolder.formState.value.currentResult()?.data as GxForm?
            val id = form?.id
            if (id != null) {
                // The per-form map is created on the first toggle; later toggles overwrite the
                // entry for the same group.
                formHolder.expandedGroups.getOrPut(id) { LinkedHashMap() }[groupId] = expand
            }
        }
    }
}

/** Opens [urlTemplate] with `{id}` replaced by the selected value's id, then dismisses. */
internal fun selectValue(
    onOpen: (String) -> Unit,
    urlTemplate: String,
    possibleValue: GxPossibleValue,
    onDismiss: () -> Unit
): () -> Unit = {
    val id = possibleValue.id
    onOpen(urlTemplate.replace("{id}", id))
    onDismiss()
}
