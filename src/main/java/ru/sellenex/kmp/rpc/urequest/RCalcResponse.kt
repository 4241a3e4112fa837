/*
 * Serializable response wrapping a single GxForm, defaulting to a new GxForm().
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable
import ru.sellenex.api.form.GxForm

@Serializable
data class RCalcResponse(
    var form: GxForm
) {
    constructor() : this(GxForm())
}
