package j2

import android.app.Activity
import io.reactivex.Single
import ru.sellenex.api.form.GxForm

/**
 * Sends a form that cannot simply be closed (FormActions.openForm found nothing to open) to where
 * it goes next; the single delivers the form the server answers with (bt.FormLambda kind 14).
 */
fun interface FormRouter {
    fun open(activity: Activity, form: GxForm): Single<GxForm>
}
