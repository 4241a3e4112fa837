/*
 * Sends a form through the presenter, with a response handler and a request-builder lambda built
 * from form and param; a failed cast throws ClassCastException, which openForm catches.
 */
package app.form6

import android.app.Activity
import meters.FooterActionLambda
import meters.FormLambdaDispatcher
import ru.sellenex.api.form.GxForm
import app.util2.AppComponentAccess

suspend fun sendForm(context: Activity, form: GxForm, param: String): Any? {
    val func = FormLambdaDispatcher(5)
    val fun1 = FooterActionLambda(form, param, 1)
    return AppComponentAccess.from(context).presenter.sendRequest(context, func as (ByteArray?) -> Unit, androidx.room.w_2(fun1, 28) as okhttp3.Request.Builder.() -> okhttp3.Request.Builder)
}
