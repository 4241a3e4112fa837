package app.form6

import android.content.Context
import reactive.Checks
import ru.sellenex.api.form.GxForm

class JustFormSource: FormSource {

    /**
     * Rejects a null form before wrapping it. For this source, prepareForm does nothing.
     */
    override fun loadForm(context: Context, form: GxForm): io.reactivex.t_2 {
        Checks.requireNonNull(form, "item is null")
        return pk.d_2(form, 2)
    }

    override fun prepareForm(form: GxForm) {
    }
}
