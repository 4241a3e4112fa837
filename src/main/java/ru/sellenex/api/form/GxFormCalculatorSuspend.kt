/*
 * Wraps a subclass's form calculation with a required-field check and keeps the latest successful
 * result in current. calc runs validate first, then calcForm, and replaces current only when the
 * result holds a form. default keeps its own copy of the starting form and is never reassigned
 * here.
 */
package ru.sellenex.api.form

abstract class GxFormCalculatorSuspend(defaultForm: GxForm) {
    
    private var _current: GxForm
    val current: GxForm get() = _current
    
    val default: GxForm

    init {
        val logMarker = "GxFormCalculatorSuspend"
        _current = GxFormExtension.deepCopy(defaultForm, "$logMarker current")
        default = GxFormExtension.deepCopy(defaultForm, "$logMarker default")
    }

    abstract suspend fun calcForm(inForm: GxForm): Result<GxForm>

    open fun validate(inForm: GxForm): Result<GxForm> {
        val error = inForm.fields?.mapNotNull { f ->
            if (f != null)
                // Only an explicit false marks a field as required; a null optional flag lets an
                // empty value pass.
                if (f.optional == false) 
                    if (f.value == null) 
                        "поле '${f.name}' не заполнено"
                    else null
                else null
            else null
        }
        // Messages for all empty required fields are joined with ", ", so two empty fields give
        // one failure naming both.
        if ((error ?: emptyList()).isNotEmpty()) {
            return Result.failure(Exception(error?.joinToString(", ")))
        }
        else return Result.success(inForm)
    }

    suspend fun calc(inForm: GxForm): Result<GxForm> {
        val validateResult = validate(inForm)
        // Returning here skips calcForm, so current keeps its previous form.
        if (validateResult.isFailure) return validateResult
        else {
            val calcResult = calcForm(inForm)
            val resultForm = calcResult.getOrNull()
            if (resultForm != null) {
                _current = GxFormExtension.deepCopy(resultForm, "GxFormCalculatorSuspend calc")
            }
            return calcResult
        }
    }
}
