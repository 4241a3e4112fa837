/*
 * Reacts once to a single initial result for a field. Both methods run the same three checks but
 * in a different order. collectFailedFirst reports a failure before the loading reset, while
 * collectStartedFirst resets loading first and also prints the failure's stack trace. In each, a
 * started result turns loading off, marks the field not loading, then calls onError. A Loading
 * result goes to onComplete.
 */
package app.form2

import app.runtime.Failure
import app.runtime.GxResult
import app.runtime.Loading

class FormFieldStateEmitter(
    private val initialState: GxResult<*>,
    private val onComplete: AppConfigLambda,
    private val formViewModel: FormBackgroundViewModel,
    private val fieldName: String,
    private val onError: AppConfigLambda,
) {
    suspend fun collectFailedFirst() {
        if (initialState is Failure) {
            val exception = initialState.throwable
            formViewModel.calculators.reportError(exception)
        }

        if (initialState.isStarted()) {
            formViewModel.calculators.setLoading(formViewModel.form.isSimple, false)
            // Marks the field as no longer loading
            formViewModel.loadingState.emit(fieldName to false)
            // onError gets the failure's throwable, or null when the result is not a failure.
            onError(initialState.asFailure()?.throwable)
        }

        if (initialState is Loading) {
            onComplete(initialState)
        }
    }

    suspend fun collectStartedFirst() {
        if (initialState.isStarted()) {
            formViewModel.calculators.setLoading(formViewModel.form.isSimple, false)
            // Marks the field as no longer loading
            formViewModel.loadingState.emit(fieldName to false)
            onError(initialState.asFailure()?.throwable)
        }

        if (initialState is Failure) {
            val exception = initialState.throwable.also { it.printStackTrace() }
            formViewModel.calculators.reportError(exception)
        }

        if (initialState is Loading) {
            // This check runs last, after the loading reset, so a started Loading result also
            // reaches onError first.
            onComplete(initialState)
        }
    }
}
