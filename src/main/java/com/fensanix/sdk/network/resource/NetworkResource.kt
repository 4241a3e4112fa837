/*
 * Subclasses supply only createCall and handleResponse; the companion casts to Any? type
 * arguments, so one static flow serves every generic instance. handleResponse runs on the io
 * scheduler and the outcome is published back on the ui scheduler, so result.value is always
 * assigned inside ui-scheduler tasks.
 */
package com.fensanix.sdk.network.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers

/**
 * One server call as a LiveData of [Resource]: loading, then the mapped result or the error.
 * The call starts on the main thread ([b]); its answer is handled by [a].
 */
abstract class NetworkResource<ResultType, RequestType>(protected val schedulers: Schedulers) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        schedulers.ui.execute { b(this) }
    }

    /** The server call. */
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    /** Maps the answer's body (on the io thread); null gives an error. */
    protected abstract fun handleResponse(response: RequestType?): ResultType?

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    companion object {
        @JvmStatic
        fun b(resource: NetworkResource<*, *>) {
            // The cast erases the type arguments, so result and handleResponse can be used without
            // knowing them.
            @Suppress("UNCHECKED_CAST")
            val typed = resource as NetworkResource<Any?, Any?>
            typed.result.value = Resource.loading()
            val call = typed.createCall()
            typed.result.addSource(call) { response -> a(typed, call, response) }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun a(resource: NetworkResource<*, *>, call: LiveData<*>, response: ApiResponse<*>) {
            val typed = resource as NetworkResource<Any?, Any?>
            // The source is removed on its first answer, so a call that emits again is not handled
            // twice.
            typed.result.removeSource(call)
            if (response.isSuccessful) {
                typed.schedulers.io.execute {
                    val outcome = runCatching { typed.handleResponse(response.body) }
                    val data = outcome.getOrNull()
                    val cause = outcome.exceptionOrNull()
                    typed.schedulers.ui.execute {
                        // There are three possible endings. Mapped data gives success. A mapping
                        // that throws gives that error, with "Empty response" as the message if
                        // the error has none. A mapping that returns null without throwing gives
                        // "Empty response" with the call's throwable.
                        typed.result.value = if (data != null) {
                            Resource.success(data)
                        } else {
                            if (cause != null) {
                                Resource.error(cause.localizedMessage ?: "Empty response", cause)
                            } else {
                                Resource.error("Empty response", response.throwable)
                            }
                        }
                    }
                }
            } else {
                typed.result.value = Resource.error(response.throwable?.localizedMessage, response.throwable)
            }
        }
    }
}
