package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxForm (
    var id      : String? = null,
    var title   : String? = null,
    // форма с расчитанными полями
    var ready   : Boolean? = null,
    var calculable: Boolean? = null,
    var fields  : List<GxFormField?>? = null,
    var containers: List<GxFormContainer?>? = null,
    var formParams: List<GxFormParam?>? = null
)
/*
 * All properties start null (also when the server leaves a key out), so callers must treat every
 * field, including each list and its entries, as possibly absent.
 */
