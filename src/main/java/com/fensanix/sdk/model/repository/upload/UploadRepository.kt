package com.fensanix.sdk.model.repository.upload

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.file.JivoMediaFile

interface UploadRepository {
    val observableState: LiveData<UploadFilesState>
    /** Uploads [file] to the chat's media storage; [onUploaded] gets the file's link. */
    fun upload(file: JivoMediaFile, onUploaded: (String) -> Unit)
    fun cancel(uri: String)
    fun clear()
}
