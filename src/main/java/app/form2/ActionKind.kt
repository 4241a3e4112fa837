/*
 * Builds suspend blocks that the caller launches in a coroutine scope for three form actions:
 * loading a form, validating it, and uploading a counter reading. Validation applies each field's
 * rule to a deep copy of the form. It then passes the copy to the holder's validator and waits for
 * a matching state. The result is either submitted or handled as a change. The upload sends one
 * photo with the reading's parameters and returns the event value from the first matching result,
 * or NoEventValue.
 */
package app.form2

import android.content.Context
import android.net.Uri
import app.callback.UploadCallback
import app.counter.CounterItem
import app.counter.CounterUploader
import app.indication.formatIndication
import app.naming.FileNames
import app.predicate.ResultPredicate
import app.runtime.ActionKind
import app.runtime.GxResult
import app.runtime.NoEventValue
import app.text.Strings
import app.upload.UploadFile
import app.upload.uploadFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.dsl.GxDslExtensions

/**
 * Nothing runs when the block is created; holder.loadForm is called only once the caller launches
 * the returned block.
 */
internal fun loadFormTask(
    holder: CalculatorHolder,
    context: Context,
    flag: Boolean,
    formKey: String,
    form: GxForm
): suspend CoroutineScope.() -> Unit = {
    holder.loadForm(context, flag, formKey, form)
}

/** Validates a copy of [form] and either submits the result or applies it as a change. */
internal fun validateForm(
    holder: CalculatorHolder,
    submit: Boolean,
    form: GxForm,
    field: GxFormField
): suspend CoroutineScope.() -> Unit = {
    holder.setProcessing(submit, true)
    // Scroll and focus params only describe view state and are dropped from the form.
    val viewParams = listOf("SCROLL", "FOCUSED")
    form.formParams = form.formParams?.filter { !viewParams.contains(it?.name) }
    val validator = holder.validator
    val validated = GxFormExtension.deepCopy(form, "validateAction")
    for (formField in (validated.fields ?: emptyList()).filterNotNull()) {
        // Fields without a rule are skipped. The rule's id names the field whose value is tested,
        // which need not be the field the rule is attached to.
        val validate = formField.validate ?: continue
        val id = validate.id
        val regexp = validate.regexp
        // The lookup is done in the copy, and the view params were already removed from the
        // original before copying, so the copy lacks them too.
        val target = GxDslExtensions.getFieldById(validated, id) ?: continue
        val value = target.value
        when {
            // Without a pattern the rule holds while the referenced field is empty,
            // with an empty pattern while it is filled.
            regexp == null ->
                ValidationActions.applyResult(formField, validate.action, value.isNullOrEmpty())
            regexp.isEmpty() ->
                ValidationActions.applyResult(formField, validate.action, !value.isNullOrEmpty())
            // The pattern is searched anywhere in the value rather than matched in full, so "\d"
            // passes "a1". A non-empty pattern with an empty value reaches the else branch and
            // fails.
            !value.isNullOrEmpty() ->
                ValidationActions.applyResult(formField, validate.action, Regex(regexp).containsMatchIn(value))
            else ->
                ValidationActions.applyResult(formField, validate.action, false)
        }
    }
    val state = validator.validate(validated, field)
    val result = state.awaitState(ResultPredicate(2, 1, null))
    if (submit) {
        // The submit path hands over the awaited state; the processing flag for the same mode is
        // cleared only after either branch returns.
        holder.submitter.submit(result)
    } else {
        holder.handleAction(ActionKind.Change, result)
    }
    holder.setProcessing(submit, false)
}

/** Uploads the counter photo with its reading and returns the resulting event value. */
@Suppress("UNCHECKED_CAST")
internal fun uploadReading(
    counter: CounterItem,
    enabled: Boolean,
    uploader: CounterUploader
): suspend CoroutineScope.() -> Any = {
    val reading = counter.reading
    val photoPath = reading.photoPath
    if (!enabled || photoPath.isNullOrEmpty()) {
        // A disabled upload or a missing photo path makes no request.
        NoEventValue()
    } else {
        val fileName = reading.photoName
        // counter_id is always sent; the indication keys are added only when their values are
        // non-null.
        val params = buildMap<String, Any?> {
            put("counter_id", counter.id)
            reading.indication?.let { put("indication", formatIndication(it)) }
            reading.indicationRaw?.let { put("indicationRaw", it) }
        }
        // Without a stored photo name, a random name with a ".png" suffix is used, e.g. a random
        // part "k3x" gives "k3x.png".
        val name = fileName ?: Strings.concat(FileNames.random(), ".png")
        // The same photoPath string serves as the file path and, parsed, as the Uri.
        val file = UploadFile(null, photoPath, name, Uri.parse(photoPath))
        val api = uploader.api
        val flow = uploadFiles(
            api.httpClient,
            api.baseUrl,
            params,
            listOf(file),
            UploadCallback(2, 4, null),
            UploadCallback(2, 5, null)
        )
        // Only the first emission accepted by the predicate is taken; collection of the flow stops
        // there.
        val response = flow.first(ResultPredicate(2, 5, null) as suspend (GxResult) -> Boolean)
        // A response without an event still yields NoEventValue, so the block never returns null.
        response.event?.value ?: NoEventValue()
    }
}
