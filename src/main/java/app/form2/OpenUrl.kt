/*
 * Event data for opening a URL, with optional form and field and two flags.
 */
package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

data class OpenUrl(
    val form: GxForm?,
    val url: String,
    val customTab: Boolean,
    val field: GxFormField?,
    val needReCalc: Boolean
) : FormEvent
