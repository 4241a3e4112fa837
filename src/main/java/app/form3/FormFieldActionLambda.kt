/*
 * Packs four field click actions into one no-argument callback, with kind picking the branch when
 * it is invoked. Kind 0 sends a chosen possible value to the field view model, and kind 1 commits
 * a rounded slider value. Kind 2 dispatches a field change through the form view model, and any
 * other kind builds an OpenUrl event for the form's calculators. The three public constructors map
 * their arguments onto the shared holder, primary and secondary slots, and each branch casts those
 * slots back to the types its constructor stored.
 */
package app.form3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.form2.OpenUrl
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions
import kotlin.math.roundToInt

/**
 * Click actions of form field controls: choosing a possible value, committing a slider value,
 * reporting a field change (the form recalculates) and opening a URL.
 */
class FormFieldActionLambda private constructor(
    val kind: Int,
    val flag: Boolean,
    val holder: Any?,
    val primary: Any?,
    val secondary: Any?
) : Function0<Unit> {

    constructor(value: GxPossibleValue, currentValue: String, flag: Boolean, viewModel: FormFieldViewModel) :
        this(0, flag, viewModel, value, currentValue)

    constructor(
        flag: Boolean,
        viewModel: FormFieldViewModel,
        featureState: MutableState<Boolean>,
        sliderValueState: MutableState<Float>
    ) : this(1, flag, viewModel, featureState, sliderValueState)

    /**
     * Here the caller chooses kind, and target lands in holder while router and argument become
     * primary and secondary. With kind 2, target must be a MutableState<Boolean> and argument a
     * GxFormField. With other kinds above 1, target must be a GxFormField and argument the URL
     * string, or the casts in invoke throw ClassCastException.
     */
    constructor(flag: Boolean, router: FormBackgroundViewModel, argument: Any?, target: Any?, kind: Int) :
        this(kind, flag, target, router, argument)

    override fun invoke() {
        when (kind) {
            0 -> {
                val value = primary as GxPossibleValue
                val currentValue = secondary as String
                (holder as FormFieldViewModel).onInput(if (value.id == currentValue && flag) "" else value.id)
            }

            1 -> {
                holder as FormFieldViewModel
                val featureState = primary as State<Boolean>
                val sliderValueState = secondary as MutableState<Float>
                // The slider value is committed only while the feature state is true and flag is
                // false. It is rounded to a whole number first, so 4.6 is sent as "5".
                if (featureState.value && !flag) {
                    holder.onInput(sliderValueState.value.roundToInt().toString())
                }
            }

            2 -> {
                val router = primary as FormBackgroundViewModel
                val field = secondary as GxFormField
                // Both the holder state check and flag must pass before the change is
                // dispatched.
                if ((holder as MutableState<Boolean>).value && flag) {
                    router.dispatchFieldChange(null, field)
                }
            }

            else -> {
                val router = primary as FormBackgroundViewModel
                val urlValue = secondary as String
                holder as GxFormField
                if (flag) {
                    // Both parameters default to false when the field does not set them. They are
                    // passed into the OpenUrl event unchanged.
                    val calcAfterUrl = with(GxDslExtensions) {
                        holder.isParamOrDefault(GxFormParamKeyField.CALC_AFTER_URL, false)
                    }
                    val customTabUrl = with(GxDslExtensions) {
                        holder.isParamOrDefault(GxFormParamKeyField.CUSTOM_TAB_URL, false)
                    }
                    // Nothing is opened directly here: the event goes through router.calculators,
                    // and only when flag is set.
                    val event = OpenUrl(router.formData.form, urlValue, customTabUrl, holder, calcAfterUrl)
                    router.calculators.dispatch(event)
                }
            }
        }
    }
}
