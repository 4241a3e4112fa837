/*
 * Runs a field action chosen by idx against the form controller. Indexes 2 and 3 send OnNext to
 * the calculators with the form's simple flag. Index 5 sends a field change tagged
 * "HEADER_AS_ACTION". All others send an untagged field change.
 */
package app.form2

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormExtension.isSimple

// Field actions, chosen by idx.
class FormFieldAction(val controller: FormBackgroundViewModel, val f: GxFormField, val idx: Int) : ()->Any? {
    override operator fun invoke(): Any? = when(idx){
        0 -> { controller.dispatchFieldChange(null, f); Unit }
        1 -> { controller.dispatchFieldChange(null, f); Unit }
        // The simple flag is read from the controller's current form on each call.
        2 -> { controller.calculators.dispatch(OnNext(controller.formData.form.isSimple(), f)); Unit }
        3 -> { controller.calculators.dispatch(OnNext(controller.formData.form.isSimple(), f)); Unit }
        4 -> { controller.dispatchFieldChange(null, f); Unit }
        5 -> { controller.dispatchFieldChange("HEADER_AS_ACTION", f); Unit }
        6 -> { controller.dispatchFieldChange(null, f); Unit }
        else -> { controller.dispatchFieldChange(null, f); Unit }
    }
}
