package app.attachments

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What CoroutineTaskLambda kinds 3 and 4 (a form field's document opened or shared) need from the
 * form's view model: the flow that marks a field's file as loading, and the file access it
 * prepares before the download.
 */
interface AttachmentsViewModel {
    /** (field id, loading) pairs; true while that field's file is being fetched. */
    val loadingKeys: MutableSharedFlow<Pair<String, Boolean>>

    /** The file access that is prepared before a download. */
    val access: FileAccess

    /** The settings the file access is prepared with. */
    val settings: FileSettings

    interface FileAccess {
        suspend fun prepare(enabled: Boolean, force: Boolean)
    }

    interface FileSettings {
        val enabled: Boolean
    }
}
