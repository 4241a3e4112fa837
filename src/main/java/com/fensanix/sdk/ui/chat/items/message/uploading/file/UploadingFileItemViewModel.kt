package com.fensanix.sdk.ui.chat.items.message.uploading.file

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.fensanix.sdk.model.repository.upload.FileState
import com.fensanix.sdk.model.repository.upload.UploadRepository
import com.fensanix.sdk.ui.chat.items.UploadingFileEntry

/** A file being sent: its name, size, progress and error; it can be cancelled. */
class UploadingFileItemViewModel(private val uploadRepository: UploadRepository) {
    val entry = MutableLiveData<UploadingFileEntry>()

    val state: LiveData<FileState> = entry.map { k(it) }
    val name: LiveData<String> = state.map { j(it) }
    val progress: LiveData<Int> = state.map { h(it) }
    val size: LiveData<Long> = state.map { l(it) }
    val failed: LiveData<Boolean> = state.map { i(it) }

    fun cancel() {
        entry.value?.let { uploadRepository.cancel(it.state.file.uri) }
    }

    companion object {
        @JvmStatic
        fun k(entry: UploadingFileEntry): FileState = entry.state

        @JvmStatic
        fun j(state: FileState): String = state.file.name

        /** Percent sent (0 while the size is unknown). */
        @JvmStatic
        fun h(state: FileState): Int =
            if (state.file.size > 0) ((state.sent * 100) / state.file.size).toInt().coerceIn(0, 100) else 0

        @JvmStatic
        fun l(state: FileState): Long = state.file.size

        @JvmStatic
        fun i(state: FileState): Boolean = state.error != null
    }
}
