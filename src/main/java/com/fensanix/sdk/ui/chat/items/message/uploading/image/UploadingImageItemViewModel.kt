/*
 * Holds the uploading image's entry and exposes its local uri for display; cancel stops the upload
 * keyed by that same uri.
 */
package com.fensanix.sdk.ui.chat.items.message.uploading.image

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.fensanix.sdk.model.repository.upload.UploadRepository
import com.fensanix.sdk.ui.chat.items.UploadingFileEntry

/** An image being sent: shown from its local uri until the upload ends. */
class UploadingImageItemViewModel(private val uploadRepository: UploadRepository) {
    val entry = MutableLiveData<UploadingFileEntry>()

    /**
     * Recomputed each time entry is set, and stays empty until the first entry arrives.
     */
    val uri: LiveData<String> = entry.map { h(it) }

    fun cancel() {
        // Does nothing while no entry has been set.
        entry.value?.let { uploadRepository.cancel(it.state.file.uri) }
    }

    companion object {
        @JvmStatic
        fun h(entry: UploadingFileEntry): String = entry.state.file.uri
    }
}
