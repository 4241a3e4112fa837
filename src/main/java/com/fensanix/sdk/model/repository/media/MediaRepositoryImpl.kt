/*
 * Answers whether a media path is available as LiveData that starts at null and later gets one
 * Boolean from the MediaApi call; a null LiveData from the API gives false at once.
 */
package com.fensanix.sdk.model.repository.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fensanix.sdk.api.MediaApi
import com.fensanix.sdk.support.async.Schedulers

class MediaRepositoryImpl(
    private val api: MediaApi,
    private val schedulers: Schedulers
) : MediaRepository {

    override fun checkMedia(path: String): LiveData<Boolean?> {
        val result = MediatorLiveData<Boolean?>()
        // LiveData requires setValue, addSource and removeSource to run on the main thread.
        result.value = null
        schedulers.ui.execute {
            val head = api.getMedia(path)
            if (head == null) {
                result.value = false
            } else {
                result.addSource(head) { response ->
                    result.removeSource(head)
                    result.value = response?.isSuccessful == true
                }
            }
        }
        return result
    }
}
