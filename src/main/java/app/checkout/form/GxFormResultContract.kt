/*
 * Opens a URI with an ACTION_VIEW intent and turns the returned extras into a GxForm, echoing each
 * step into a shared flow: null when the launch starts, then the parsed form (or null) when the
 * result arrives.
 */
package app.checkout.form

import abonent.payment.fromJson
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm

class GxFormResultContract : ActivityResultContract<Pair<Uri, MutableSharedFlow<GxForm?>>, GxForm?>() {
    val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Set by createIntent and read by parseResult, so parseResult emits only after a createIntent
     * call on this same instance.
     */
    var resultFlow: MutableSharedFlow<GxForm?>? = null

    override fun createIntent(context: Context, input: Pair<Uri, MutableSharedFlow<GxForm?>>): Intent {
        scope.launch {
            input.second.emit(null)
        }
        resultFlow = input.second
        return Intent(Intent.ACTION_VIEW, input.first)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): GxForm? {
        // A missing intent, missing extras or missing "GX_FORM" entry yields null, and that null
        // is still emitted.
        val value = intent?.extras?.getString("GX_FORM")?.let {
            it.fromJson(
                GxForm::class.java
            ) as GxForm?
        }
        scope.launch {
            resultFlow?.emit(value)
        }
        return value
    }
}
