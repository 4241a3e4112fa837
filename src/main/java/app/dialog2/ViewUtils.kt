/*
 * View and dialog helpers: a string goes to UiHelper.openLink, an image loads from a URL on the IO
 * dispatcher while a progress bar shows, an EditText gets a watcher and a touch listener, a
 * downloaded file is offered to open or send, and a string drives a task behind a loading dialog.
 */
package app.dialog2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import androidx.lifecycle.o0_2
import app.image.ImageLoadTask
import app.session.RpcCallLambda
import app.ui.click.TouchDispatcher
import bt.FormLambda
import app.ui2.UiBlockLambda
import app.util2.AppComponent
import app.compose.lambda.s_2
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL

val contentLambda = s_2(UiBlockLambda(29), false, -1719017873)

fun String.showMessage(context: Context?) {
    context?.let { UiHelper.openLink(it, this) }
}

fun ImageView.loadImageInto(urlImage: URL, bar: ProgressBar?) {
    // The image is hidden and the bar, if given, is shown before the load starts.
    visibility = View.INVISIBLE
    bar?.visibility = View.VISIBLE
    // Load on IO; the main-thread task gets the view, the pending result and the progress bar
    val deferred = CoroutineScope(Dispatchers.IO).async(block = ImageLoadTask(urlImage, null, 9))
    CoroutineScope(Dispatchers.Main).launch(block = o0_2(this, deferred, bar, null, 13) as suspend CoroutineScope.() -> Unit)
}

fun EditText.addTextWatcher(enabled: Boolean, onTextChangedAction: () -> Unit) {
    // setOnTouchListener replaces any touch listener set earlier, because a view keeps only one.
    addTextChangedListener(EditTextWatcher(this, enabled, onTextChangedAction))
    setOnTouchListener(TouchDispatcher(this, 1))
}

fun showFileReadyDialog(file: File?, con: Context) {
    // Nothing is shown for a null file, a missing path or a directory, since isFile is false for
    // the last two.
    if (file != null && file.isFile) {
        val name = file.name
        name?.let {
            // The authority comes from app settings and must match a provider declared in the
            // manifest, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                con,
                AppComponent.from(con).settings().fileProviderAuthority,
                file
            )
            // The file name is set in bold inside the message; FormLambda receives the URI,
            // context, name and file.
            UiHelper.createCustomDialog(
                con, "Внимание",
                "открыть",
                null,
                "отправить",
                true,
                "Файл <b>$it</b> загружен. Сейчас Вы можете открыть файл если на устройстве установлена программа для просмотра файлов этого типа или отправить файл любым доступным способом",
                FormLambda(11, uri, con, it, file)
            ).show()
        }
    }
}

fun String.fetchWithProgress(context: Activity) {
    // The loading dialog is shown before the task is queued, and LoadingCallback receives it
    // together with the activity.
    val dialog: AlertDialog = UiHelper.createInfoDialog(context, "Загрузка")
    dialog.show()
    AppComponent.from(context).tasks().execute(
        RpcCallLambda(4, context, this),
        LoadingCallback(dialog, context, 0)
    )
}
