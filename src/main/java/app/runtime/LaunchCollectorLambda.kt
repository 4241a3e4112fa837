package app.runtime

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import ru.sellenex.api.form.GxForm

/**
 * Получает файлы по key и запускает поток загрузки в переданном scope.
 * variant == 0 — pickFiles, иначе — pickFile.
 */
internal class LaunchCollectorLambda(private val variant: Int,
    private val host: FormFileUploader,
    private val key: String,
    private val context: Context,
    private val form: GxForm,
    private val firstBlock: Function2<Any?, Any?, Any?>,
    private val secondBlock: Function2<Any?, Any?, Any?>,
) {
    /**
     * This returns once files are picked and the upload flow is launched. It does not wait for the
     * upload to finish.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Результат выбора берётся один раз для заданного key
        val result =
            if (variant==0) host.progressStore.pickFiles(context, key)
            else host.progressStore.pickFile(context, key)
        // The returned job is discarded, so the upload can only be stopped by cancelling the
        // passed scope.
        host. uploadFilesFlow(
            key = key,
            result,
            form,
            firstBlock,
            secondBlock
        ).launchIn(scope)

    }
}
