/*
 * Dispatches one Resource to callbacks that the caller supplies. Callers register callbacks
 * through the chaining setters and then call handle; unset callbacks are skipped, and a null
 * resource makes handle do nothing. The resource's status decides which callbacks fire and with
 * what progress values, and a status other than the three constants fires nothing.
 */
package com.fensanix.sdk.network.resource

import com.fensanix.sdk.network.retrofit.error.JivoApiException

class ResourceHandler<T> private constructor(val resource: Resource<T>?) {

    private var progressConsumer: ((Boolean) -> Unit)? = null
    private var progressUpdateConsumer: ((Long?) -> Unit)? = null
    private var errorConsumer: ((String) -> Unit)? = null
    private var errorListConsumer: ((Map<String, String>) -> Unit)? = null
    private var errorThrowableConsumer: ((Throwable) -> Unit)? = null
    private var resultConsumer: ((T) -> Unit)? = null

    /**
     * Each setter replaces any earlier callback of its kind, so the last registration wins.
     */
    fun progress(consumer: (Boolean) -> Unit): ResourceHandler<T> {
        progressConsumer = consumer
        return this
    }

    fun progressUpdate(consumer: (Long?) -> Unit): ResourceHandler<T> {
        progressUpdateConsumer = consumer
        return this
    }

    fun error(consumer: (String) -> Unit): ResourceHandler<T> {
        errorConsumer = consumer
        return this
    }

    fun errorList(consumer: (Map<String, String>) -> Unit): ResourceHandler<T> {
        errorListConsumer = consumer
        return this
    }

    fun errorThrowable(consumer: (Throwable) -> Unit): ResourceHandler<T> {
        errorThrowableConsumer = consumer
        return this
    }

    fun result(consumer: (T) -> Unit): ResourceHandler<T> {
        resultConsumer = consumer
        return this
    }

    fun handle() {
        val resource = this.resource ?: return
        when (resource.status) {
            Resource.STATE_LOADING -> {
                progressConsumer?.invoke(true)
                // A null byte count becomes 0, so a plain loading() reports 0. Data attached to a
                // loading state is also delivered as a result.
                progressUpdateConsumer?.invoke(resource.bytesWritten ?: 0)
                resource.data?.let {
                    resultConsumer?.invoke(it)
                }
            }
            Resource.STATE_ERROR -> {
                progressConsumer?.invoke(false)
                // Null progress signals that the transfer has ended, on error and on success
                // alike.
                progressUpdateConsumer?.invoke(null)
                resource.throwable?.let { resourceThrowable ->
                    resourceThrowable.localizedMessage?.let {
                        errorConsumer?.invoke(it)
                    }

                    // An API exception goes to errorList only when that callback is set.
                    // Otherwise, and for any other throwable, errorThrowable receives the raw
                    // throwable. An error state without a throwable fires no error callbacks, even
                    // when it has error text.
                    if (resourceThrowable is JivoApiException && errorListConsumer != null) {
                        errorListConsumer?.invoke(resourceThrowable.errors)
                    } else if (errorThrowableConsumer != null) {
                        errorThrowableConsumer?.invoke(resourceThrowable)
                    }
                }
            }
            Resource.STATE_SUCCESS -> {
                progressConsumer?.invoke(false)
                progressUpdateConsumer?.invoke(null)
                resource.data?.let {
                    resultConsumer?.invoke(it)
                }
            }
        }
    }

    companion object {
        fun <T> of(resource: Resource<T>?): ResourceHandler<T> {
            return ResourceHandler(resource)
        }
    }
}
