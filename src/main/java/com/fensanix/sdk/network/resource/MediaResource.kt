/*
 * Runs a two-step upload as a MediatorLiveData of Resource<String>. On the ui scheduler it posts
 * loading and calls getSign; b then drops that source and hands the answer to c, which either
 * reports the error or starts upload with the slot's url and metadata. Progress goes through f
 * with postValue, and d drops the upload source and ends with the url minus its query string, or
 * with an error. Each source is removed on its first answer, so each step is handled once.
 */
package com.fensanix.sdk.network.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fensanix.sdk.model.pojo.media.MediaSignResponse
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers

/**
 * Uploads one file to the media service as a LiveData of [Resource]: first a signed slot
 * ([getSign]), then the bytes ([upload], with progress); success carries the file's link.
 */
abstract class MediaResource(private val schedulers: Schedulers) {

    private val result = MediatorLiveData<Resource<String>>()

    protected abstract fun getSign(): LiveData<ApiResponse<MediaSignResponse>>

    protected abstract fun upload(url: String, metadata: String?, onProgress: (Long) -> Unit): LiveData<ApiResponse<Void?>>

    init {
        schedulers.ui.execute {
            result.value = Resource.loading()
            val sign = getSign()
            result.addSource(sign) { response -> b(this, sign, schedulers, response) }
        }
    }

    fun asLiveData(): LiveData<Resource<String>> = result

    companion object {
        /** The signed slot arrived: the upload starts. */
        @JvmStatic
        fun b(resource: MediaResource?, call: LiveData<*>?, schedulers: Schedulers?, response: ApiResponse<*>?) {
            if (resource == null || call == null || response == null) return
            resource.result.removeSource(call)
            // The schedulers passed in take precedence; the resource's own schedulers are the
            // fallback.
            c(resource, response, schedulers ?: resource.schedulers)
        }

        @JvmStatic
        fun c(resource: MediaResource, response: ApiResponse<*>, schedulers: Schedulers) {
            val slot = response.body as? MediaSignResponse
            // A failed call and a body that is not a MediaSignResponse both end the resource with
            // the call's error, and no upload starts.
            if (!response.isSuccessful || slot == null) {
                resource.result.value = Resource.error(response.throwable?.localizedMessage, response.throwable)
                return
            }
            schedulers.ui.execute {
                val upload = resource.upload(slot.url, slot.metadata) { written -> f(resource, written) }
                resource.result.addSource(upload) { uploaded -> d(resource, upload, slot.url, uploaded) }
            }
        }

        /** The bytes are stored: the link is the slot's url without its signature. */
        @JvmStatic
        fun d(resource: MediaResource?, call: LiveData<*>?, url: String?, response: ApiResponse<*>?) {
            if (resource == null || call == null || response == null) return
            resource.result.removeSource(call)
            // A null url also gives an error, even when the PUT succeeded.
            resource.result.value = if (response.isSuccessful && url != null) {
                Resource.success(url.substringBefore('?'))
            } else {
                Resource.error(response.throwable?.localizedMessage, response.throwable)
            }
        }

        @JvmStatic
        fun f(resource: MediaResource, written: Long?) {
            // A null count is reported as 0 bytes.
            resource.result.postValue(Resource.progressUpdate(written ?: 0L))
        }
    }
}
