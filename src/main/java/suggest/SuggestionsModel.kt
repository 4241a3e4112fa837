package suggest

import ru.sellenex.api.form.GxForm

// Named only by the uncalled case 11 of androidx.lifecycle.o0_2 (a field's suggestions: a null
// query empties them, otherwise the form's api is searched and the result is emitted).

interface SuggestionsModel {
    val suggestions: Any?
    val controller: SuggestionsController
}

interface SuggestionsController {
    val api: SuggestionsApi
    val state: SuggestionsState
}

interface SuggestionsApi {
    suspend fun search(formId: String, fieldId: String, query: String, text: String): Any?
}

interface SuggestionsState {
    val form: GxForm
}
