/*
 * Wraps one call with no body as a LiveData of Resource<Boolean>. Construction queues a on the ui
 * scheduler, which posts loading, makes the call and listens for its first answer. b then drops
 * the source and reports success carrying response.isSuccessful, so a failed request ends as
 * success(false), never as error.
 */
package com.fensanix.sdk.network.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers

/** A HEAD call as a LiveData of [Resource]: success carries whether the server answered 2xx. */
abstract class HeadResource(protected val schedulers: Schedulers) {

    private val result = MediatorLiveData<Resource<Boolean>>()

    init {
        schedulers.ui.execute { a(this) }
    }

    protected abstract fun createCall(): LiveData<ApiResponse<Void?>>

    fun asLiveData(): LiveData<Resource<Boolean>> = result

    companion object {
        @JvmStatic
        fun a(resource: HeadResource) {
            resource.result.value = Resource.loading()
            val call = resource.createCall()
            resource.result.addSource(call) { response -> b(resource, call, response) }
        }

        @JvmStatic
        fun b(resource: HeadResource, call: LiveData<*>, response: ApiResponse<*>) {
            resource.result.removeSource(call)
            resource.result.value = Resource.success(response.isSuccessful)
        }
    }
}
