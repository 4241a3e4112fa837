package app.runtime

import android.content.Context
import app.form2.CalculatorContext
import app.form2.handle
import app.upload.FormMode
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam

/**
 * Runs a form that only asks for an action (GxDslExtensions.isActionOnly; its ROUTE FormViewModel follows itself):
 * the document at SHARE is fetched (with SHARE_METHOD) and shared, the one at ENDPOINT fetched and opened.
 */
object ActionRunner {
    suspend fun run(context: Context, form: GxForm, calculatorContext: CalculatorContext): Result<Unit> = runCatching {
        val share = form.getParam(GxFormParamKeyForm.SHARE)?.takeIf { it.isNotBlank() }
        val url = share ?: form.getParam(GxFormParamKeyForm.ENDPOINT)?.takeIf { it.isNotBlank() } ?: return@runCatching
        var failure: Throwable? = null
        calculatorContext.pdfHandler.handle(
            calculatorContext.client, context, url, form.getParam(GxFormParamKeyForm.SHARE_METHOD) ?: "get", "result.pdf", form,
            if (share != null) FormMode.UseSwing else FormMode.UseIO
        ) { failure = it }
        failure?.let { throw it }
    }
}
