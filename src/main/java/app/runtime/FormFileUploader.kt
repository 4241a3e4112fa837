/*
 * Uploads files chosen for a form field and tracks the latest upload state for each field. The
 * public entry points launch uploadFilesFlow on an unconfined scope and collect it. That method
 * checks the ids, reads the files, filters them by the field's allowed extensions and passes the
 * accepted ones to UploadFlows.upload. Each resulting state is stored per form and field and
 * published on events, so getState and subscribers see the same latest value.
 */
package app.runtime

import android.content.Context
import android.net.Uri
import app.debug.createLogger
import app.flow.ProgressStore
import app.upload.UploadFile
import app.upload.UploadFlows
import app.upload.UploadRequests
import app.form2.FormMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import java.util.concurrent.ConcurrentHashMap
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions

class FormFileUploader(
    private val network: GxSessionClient
) {

    init {
        createLogger(3, this)
    }

    /**
     * Late subscribers get the newest event replayed. With DROP_OLDEST a full buffer discards the
     * older event, so emitting never suspends.
     */
    private val eventFlow = MutableSharedFlow<GxNetworkUploadedFile>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<GxNetworkUploadedFile> = eventFlow.asSharedFlow()

    private val progressStore = ProgressStore()
    
    /**
     * With Unconfined, each launched upload starts on the caller's thread and stays there until
     * its first suspension. This scope is never cancelled here, so the returned Job is the only
     * handle for stopping an upload.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    // ключ — "formId:fieldId", значение — последнее состояние загрузки
    private val states = ConcurrentHashMap<String, GxResult<*>>()

    /**
     * The state is stored before it is emitted, so a subscriber that reacts to the event by
     * calling getState already sees it.
     */
    private suspend fun emitState(formId: String, fieldId: String, state: GxResult<*>) {
        states["$formId:$fieldId"] = state
        eventFlow.emit(
            GxNetworkUploadedFile(
                formId = formId,
                fieldId = fieldId,
                uuid = state as GxResult<String>
            )
        )
    }

    /**
     * Returns Initial for any pair that has never been emitted. A null id appears as the text null
     * inside the key.
     */
    fun getState(formId: String?, fieldId: String?): GxResult<*> =
        states["$formId:$fieldId"] ?: GxResult.Initial()

    fun uploadFiles(
        context: Context,
        form: GxForm,
        uploadMessage: String?,
        uris: List<Uri>?,
        onStartUpload: (files: List<UploadFile>, form: GxForm) -> GxResult<*>,
        onUploaded: (files: List<UploadFile>, form: GxForm) -> GxResult<*>
    ): Job = scope.launch {
        // The field id comes from uploadMessage. A null uris list becomes empty, and a read error
        // is kept in the Result instead of being thrown.
        uploadFilesFlow(
            fieldId = uploadMessage,
            source = runCatching { UploadRequests.readFiles(context, uris.orEmpty()) },
            form = form,
            onStartUpload = onStartUpload,
            onUploaded = onUploaded
        ).collect()
    }

    fun uploadForm(
        context: Context,
        form: GxForm,
        uploadMessage: String?,
        onStartUpload: (files: List<UploadFile>, form: GxForm) -> GxResult<*>,
        onUploaded: (files: List<UploadFile>, form: GxForm) -> GxResult<*>
    ): Job = scope.launch {
        uploadFilesFlow(
            fieldId = uploadMessage,
            source = runCatching { UploadRequests.readFieldFiles(context, form, uploadMessage) },
            form = form,
            onStartUpload = onStartUpload,
            onUploaded = onUploaded
        ).collect()
    }

    /**
     * Works like uploadForm, but skips the whole upload, including file reading, when the stored
     * state for this form and field is already Success.
     */
    fun resumeUpload(
        context: Context,
        form: GxForm,
        uploadMessage: String?,
        onStartUpload: (files: List<UploadFile>, form: GxForm) -> GxResult<*>,
        onUploaded: (files: List<UploadFile>, form: GxForm) -> GxResult<*>
    ): Job = scope.launch {
        // уже загруженное поле повторно не отправляется
        if (getState(form.id, uploadMessage).isSuccess) return@launch
        uploadFilesFlow(
            fieldId = uploadMessage,
            source = runCatching { UploadRequests.readFieldFiles(context, form, uploadMessage) },
            form = form,
            onStartUpload = onStartUpload,
            onUploaded = onUploaded
        ).collect()
    }

    fun uploadFilesFlow(
        fieldId: String?,
        source: Result<List<UploadFile>>,
        form: GxForm,
        onStartUpload: (files: List<UploadFile>, form: GxForm) -> GxResult<*>,
        onUploaded: (files: List<UploadFile>, form: GxForm) -> GxResult<*>
    ): Flow<GxResult<*>> {
        val formId = form.id
        // Missing ids give a flow that emits one Failure after 100 ms. That Failure bypasses
        // emitState, so states and events stay unchanged.
        if (formId == null || fieldId == null) {
            return flow {
                delay(100.milliseconds)
                emit(Failure(Exception("Пустые идентификаторы формы")))
            }
        }

        // A failed read ends in emptyUploadFlow. The validation and the message below run when
        // this method is called, not when the returned flow is collected.
        val files = source.getOrNull() ?: return emptyUploadFlow()
        val field = with(GxDslExtensions) { form.getFieldById(fieldId) }

        // расширения, разрешённые полем; пустой список — без ограничений
        val allowedExtensions = field
            ?.possibleValues
            ?.mapNotNull { it?.uppercase() }
            ?: emptyList()
        // A missing field, or one with no listed values, leaves every file allowed.
        val correctFiles = if (allowedExtensions.isEmpty()) {
            files
        } else {
            files.filter {
                // Compares the text after the last dot in upper case: scan.pdf gives PDF, which
                // matches a listed pdf. A name without a dot is compared whole.
                it.name.split(".").lastOrNull()?.uppercase() in allowedExtensions
            }
        }

        // Because correctFiles is taken from files, this leaves exactly the files the filter
        // rejected.
        val difference = files - correctFiles.toSet()

        if (difference.isNotEmpty()) {
            val message = if (difference.size == 1) {
                "Файл ${difference.first().name} имеет расширение которое не поддерживается формой, отправьте файлы только с указанными расширениями."
            } else {
                "Файлы, которые не могут быть отправлены:\n" + difference.joinToString(
                    separator = "\n",
                    transform = UploadFile::name
                )
            }
            // The message is shown even when every file was rejected and nothing gets uploaded.
            FormMessaging.showMessage(network.fileStore, message)
        }

        if (correctFiles.isEmpty()) {
            return emptyUploadFlow()
        }

        // A null FILES_UPLOAD_PARAMETER drops that entry, so the map holds only non-null values.
        // The two ids are already non-null after the earlier check.
        val params = mapOf(
            "FORM_ID" to formId,
            "FIELD_ID" to fieldId,
            "FILES_UPLOAD_PARAMETER" to with(GxDslExtensions) {
                form.getFieldById(fieldId)
                    ?.getParam(GxFormParamKeyField.FILES_UPLOAD_PARAMETER)
            }
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

        // The start and finish callbacks receive only the accepted files. Each state passing
        // through onEach is recorded through emitState as the flow is collected.
        return UploadFlows.upload(
            network.httpClient,
            network.endpoint,
            params,
            correctFiles,
            { onStartUpload(correctFiles, form) },
            { onUploaded(correctFiles, form) }
        )
            // Each file's state arrives wrapped in an EventValue; the end marker carries none.
            .mapNotNull { (it as? EventValue)?.value }
            .onEach { state ->
                emitState(
                    formId = formId,
                    fieldId = fieldId,
                    state = state
                )
            }
    }
}
