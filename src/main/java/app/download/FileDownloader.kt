package app.download

import android.content.Context
import android.net.Uri
import app.runtime.GxResult
import app.upload.FormMode
import io.ktor.client.HttpClient
import ru.sellenex.api.form.GxForm

/**
 * The form session's file client as CoroutineTaskLambda kinds 3 and 4 use it: [download] fetches a
 * document into the device's storage; [executor] runs a transfer over [session] in a given mode
 * (kind 4 shares the file).
 */
interface FileDownloader {
    val session: HttpClient
    val executor: Transfer

    suspend fun download(context: Context, url: String, onResult: (GxResult<Uri>) -> Any?)

    interface Transfer {
        suspend fun execute(
            client: HttpClient,
            context: Context,
            url: String,
            method: String,
            permission: String?,
            body: GxForm?,
            mode: FormMode,
            callback: suspend (GxResult<Uri>) -> Any?,
        )
    }
}
