package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

/** A file was attached to [field] of [form]; [uuid] marks the attachment (FormEffectHandler). */
data class OnAttachAction(val form: GxForm, val field: GxFormField, val uuid: String) : FormAction, FormMarker

/** Go to [destination] from [form] (FormEffectHandler navigates there). */
data class RouteEvent(val destination: String, val form: GxForm) : FormEvent, FormMarker
