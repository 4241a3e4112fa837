package com.fensanix.sdk.model.repository.upload

import com.fensanix.sdk.model.pojo.file.JivoMediaFile

/** One file on its way up: the bytes [sent] so far and the [error] if it failed. */
data class FileState(
    val file: JivoMediaFile,
    val sent: Long = 0L,
    val error: String? = null
)
