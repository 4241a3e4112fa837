package app.form6

import android.content.Context
import io.reactivex.Single
import ru.sellenex.api.form.GxForm

class JustFormSource: FormSource {

    /**
     * Rejects a null form before wrapping it. For this source, prepareForm does nothing.
     */
    override fun loadForm(context: Context, form: GxForm): Single<GxForm> {
        // Single.just rejects a null item ("item is null").
        return Single.just(form)
    }

    override fun prepareForm(form: GxForm) {
    }
}
