package com.fensanix.sdk.model.repository.media

import androidx.lifecycle.LiveData

interface MediaRepository {
    /** Whether the media file at [path] still exists on the server (true/false, null while checking). */
    fun checkMedia(path: String): LiveData<Boolean?>
}
