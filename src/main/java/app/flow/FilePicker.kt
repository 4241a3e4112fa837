package app.flow

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.upload.DrawerAction
import app.upload.MediaLibFileResult
import app.util2.randomId
import app.util2.NavigationHelpers

/**
 * Выбор файлов через фрагмент приложения с получением сведений о выбранных файлах.
 */
class FilePicker : DrawerAction {
    override suspend fun prepare(enabled: Boolean, force: Boolean) {}

    companion object {
        /**
         * Запрашивает у системы имя файла по ссылке [path] и возвращает сведения о файле для поля [fieldId].
         *
         * @throws [IllegalStateException] Система не вернула курсор для указанной ссылки.
         */
        private fun queryFileInfo(context: Context, fieldId: String, path: Uri): MediaLibFileResult {
            val differ: ContentResolver = context.contentResolver
            val query = differ.query(path, null, null, null, null) ?: throw IllegalStateException("Ссылка на файл не формируется системой")
            // Reads the name from the first row; use closes the cursor even when reading throws.
            val displayName = query.use { query.getColumnIndex(OpenableColumns.DISPLAY_NAME).apply { query.moveToFirst() }.run(query::getString) }
            // A null display name throws here; each result gets a new randomId().
            return MediaLibFileResult(fieldId, randomId(), displayName!!, path)
        }
    }

    /**
     * Запускает выбор файлов с фильтром по MIME-типам расширений [allowedExtensions]; если ни один тип не известен,
     * разрешаются любые файлы. Результат - сведения о выбранных файлах или ошибка.
     */
    suspend fun pickFilesByExtension(context: Context, fieldId: String, allowedExtensions: List<String>): Result<List<MediaLibFileResult>> {
        // Without a fragment host, a failure is returned before any request starts.
        val shell: CameraFragment = NavigationHelpers.showContractFragment(context) ?: return Result.failure(IllegalStateException("Не подключен класс FragmentActivity"))
        val service = MimeTypeMap.getSingleton()
        val allowedTypes = mutableListOf<String>().apply { allowedExtensions.forEach { extension -> service.getMimeTypeFromExtension(extension)?.let(::add) } }.ifEmpty { listOf("*/*") }
        // Exceptions from the request become a failure result instead of propagating.
        val content = runCatching { listOfNotNull(shell.requestPermissions(allowedTypes)) }
        // Result.mapCatching turns a failing queryFileInfo into a failure result as well.
        return content.mapCatching { uris -> uris.map { uri -> queryFileInfo(shell.requireContext(), fieldId, uri) } }
    }

    /**
     * Получает список файлов через фрагмент и возвращает сведения о них или ошибку.
     */
    suspend fun pickFiles(context: Context, fieldId: String): Result<List<MediaLibFileResult>> {
        val shell: CameraFragment = NavigationHelpers.showContractFragment(context) ?: return Result.failure(IllegalStateException("Не подключен класс FragmentActivity"))
        val content = runCatching { listOfNotNull(shell.launchCamera()) }
        return content.mapCatching { uris -> uris.map { uri -> queryFileInfo(shell.requireContext(), fieldId, uri) } }
    }

    /**
     * Получает один файл через фрагмент и возвращает сведения о нём в виде списка или ошибку.
     */
    suspend fun pickFile(context: Context, fieldId: String): Result<List<MediaLibFileResult>> {
        val shell: CameraFragment = NavigationHelpers.showContractFragment(context) ?: return Result.failure(IllegalStateException("Не подключен класс FragmentActivity"))
        val content = runCatching { shell.capturePhoto() }
        // One uri is wrapped in a list so all pickers share a return type.
        return content.mapCatching { uri -> listOf(queryFileInfo(shell.requireContext(), fieldId, uri)) }
    }

}
