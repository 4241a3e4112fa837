package app.form6

import android.content.Context
import io.reactivex.Single
import ru.sellenex.api.form.GxForm

/**
 * Where the simple form screen (app.ui6.FormFragment, ScreenState.FORM_SIMPLE) sends its form:
 * prepareForm when the form is shown, loadForm when it is submitted.
 */
interface FormSource {
    fun loadForm(context: Context, form: GxForm): Single<GxForm>

    fun prepareForm(form: GxForm)
}
