package app.form2

import android.content.Context
import android.net.Uri
import app.flow.FileSaver
import app.flow.GxFileDownloader
import app.runtime.GxResult
import app.upload.FormMode
import io.ktor.client.HttpClient
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam

/** What FormViewModel fetches a form's documents with: the session's HTTP client and the file downloader. */
class CalculatorContext(val client: HttpClient, val pdfHandler: FileSaver)

/** The calculator's (FormHandler's) session as FormViewModel reaches it for documents. */
val FormHandler.calculatorContext: CalculatorContext
    get() = CalculatorContext(network.httpClient, GxFileDownloader())

/** The same context, as FormViewModel hands it to ActionRunner. */
fun FormHandler.buildContext(): CalculatorContext = calculatorContext

/** A form's document: [documentId] is its address and [documentUrl] the HTTP method it is fetched with (FileSaver.download's order). */
class PdfSource(val documentId: String, val documentUrl: String)

/** The document a simple form offers to open or share (its ACTION_SHARE, fetched with ACTION_SHARE_METHOD), if any. */
fun findPdfSource(form: GxForm): PdfSource? =
    form.getParam(GxFormParamKeyForm.ACTION_SHARE)?.takeIf { it.isNotBlank() }
        ?.let { PdfSource(it, form.getParam(GxFormParamKeyForm.ACTION_SHARE_METHOD) ?: "get") }

/** FileSaver.download under the name FormViewModel calls it, reporting only a failure (to [onError]). */
suspend fun FileSaver.handle(
    client: HttpClient, context: Context, url: String, method: String, fileName: String, form: GxForm?, mode: FormMode,
    onError: suspend (Throwable) -> Unit
) = download(client, context, url, method, fileName, form, mode) { result: GxResult<Uri> ->
    if (result is GxResult.Failure) onError(result.throwable)
}
