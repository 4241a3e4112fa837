package com.fensanix.sdk.model.repository.upload

import com.fensanix.sdk.model.pojo.file.JivoMediaFile

/** The files being uploaded (by their uri) and the bytes sent so far for each. */
data class UploadFilesState(
    val files: Map<String, JivoMediaFile> = emptyMap(),
    val progress: Map<String, Long> = emptyMap()
)
