/*
 * Blocking form contract with a defaultForm entry point; unlike the suspending variants it
 * declares no checked exceptions and has no ready step.
 */
package ru.sellenex.app.api

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue

interface ISyncGxForm {
  fun defaultForm(): GxForm
  fun api(name: String, param: Map<String, String>): GxForm
  fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String): List<GxPossibleValue>
  fun calc(form: GxForm, actionId: String?): GxForm
  fun change(form: GxForm, field: GxFormField?): GxForm
}
