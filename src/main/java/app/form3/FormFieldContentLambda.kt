/*
 * Composable body of a form field's button. While showLoadingIndicator is set, it passes a click
 * action created once and remembered, with a fixed content lambda, to the render call. Otherwise,
 * if the title is non-empty and the field is not disabled, it passes a FormFieldButtonClick that
 * is rebuilt only when one of its checked inputs changes. Replaceable groups with fixed keys keep
 * the branches' slots apart across recompositions.
 */
package app.form3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.form2.FormFieldViewModel
import app.ui4.l7_2
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType

/**
 * Button content of a form field: a disabled loading button while [showLoadingIndicator] is set,
 * otherwise the action button when the field has a title and is not disabled.
 */
class FormFieldContentLambda(
    val showLoadingIndicator: Boolean,
    val buttonTitle: String?,
    val field: GxFormField,
    val iconState: MutableState<Any?>,
    val fieldType: GxFormFieldType?,
    val listState: androidx.compose.material3.DatePickerState,
    val formHandler: FormFieldViewModel,
    val onClick: () -> Unit,
    val cursorStatus: Boolean,
    val styleHolder: m3.q_2
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // shouldExecute decides from the incoming changed bits whether this body must run at all.
        // When it returns false, the whole group is skipped and the previous output stays.
        if (p1.shouldExecute((p2 and 0b0011) != 0b0010, p2 and 0b0001)) {
            if (showLoadingIndicator) {
                p1.startReplaceableGroup(1803484394)
                var loadingAction = p1.rememberedValue()
                // Composer.Empty marks a slot that was never written, so the placeholder action is
                // created on the first composition only and reused after that.
                if (loadingAction === Composer.Empty) {
                    loadingAction = io.ktor.client.request.forms.a_2(29)
                    p1.updateRememberedValue(loadingAction)
                }
                l7_2.i(loadingAction as () -> Unit, null, false, null, ComposableSingletons.lambda, p1, 0b110000000000000110, 0b11110)
                p1.endReplaceableGroup()
            } else {
                p1.startReplaceableGroup(1803832524)
                // A null enabled counts as enabled here. Without a title, nothing is emitted in
                // this group.
                if (buttonTitle != null && buttonTitle.isNotEmpty() && field.enabled != false) {
                    p1.startReplaceableGroup(1803905002)
                    // Each input of FormFieldButtonClick is compared with its previous value.
                    // fieldType is compared by its ordinal, with -1 standing for null.
                    var shouldRecompose = p1.changed(iconState)
                    val ordinal = fieldType?.ordinal ?: -1
                    shouldRecompose = shouldRecompose or p1.changed(ordinal)
                    shouldRecompose = shouldRecompose or p1.changed(listState)
                    shouldRecompose = shouldRecompose or p1.changedInstance(formHandler)
                    shouldRecompose = shouldRecompose or p1.changedInstance(field)
                    shouldRecompose = shouldRecompose or p1.changed(onClick)
                    var clickAction = p1.rememberedValue()
                    if (shouldRecompose || clickAction === Composer.Empty) {
                        clickAction = FormFieldButtonClick(fieldType, listState, formHandler, field, styleHolder, onClick, iconState)
                        p1.updateRememberedValue(clickAction)
                    }
                    l7_2.i(clickAction as () -> Unit, null, cursorStatus, null, ComposableSingletons.lambda2, p1, 0b110000000000000000, 0b11010)
                } else {
                    // The else path opens its own group, so the two endReplaceableGroup calls
                    // below stay balanced on both paths.
                    p1.startReplaceableGroup(1788354131)
                }
                p1.endReplaceableGroup()
                p1.endReplaceableGroup()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
