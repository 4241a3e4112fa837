package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxForm (
    var id      : String?,
    var title   : String?,
    // форма с расчитанными полями
    var ready   : Boolean?,
    var calculable: Boolean?,
    var fields  : List<GxFormField>?,
    var containers: List<GxFormContainer>?,
    var formParams: List<GxFormParam>?
) {
    /**
     * All properties start null, so callers must treat every field, including each list, as
     * possibly absent.
     */
    constructor() : this(null, null, null, null, null, null, null)
}
