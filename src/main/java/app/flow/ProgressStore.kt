package app.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Upload progress per form field, 0.0 to 1.0; a field without an upload has no entry. */
class ProgressStore {
    private val state = MutableStateFlow<Map<String, Float>>(emptyMap())

    val progress: StateFlow<Map<String, Float>> = state.asStateFlow()

    fun set(fieldId: String, value: Float) = state.update { it + (fieldId to value) }

    fun get(fieldId: String): Float? = state.value[fieldId]

    fun remove(fieldId: String) = state.update { it - fieldId }
}
