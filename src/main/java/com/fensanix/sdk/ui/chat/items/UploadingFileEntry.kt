package com.fensanix.sdk.ui.chat.items

import com.fensanix.sdk.model.repository.upload.FileState

/** A file or image the client is sending, shown until its upload ends. */
data class UploadingFileEntry(
    override val id: String,
    override val timestamp: Long,
    val state: FileState
) : ChatEntry()
