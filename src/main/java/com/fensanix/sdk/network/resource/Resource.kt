/*
 * Holds one state of a network operation: a status code for loading, success or error, plus
 * optional data, upload progress in bytes, an error message and the causing throwable. The
 * companion factories fill only the fields each state uses, and progressUpdate is a loading state
 * that carries a byte count instead of data.
 */
package com.fensanix.sdk.network.resource

class Resource<T>(
    val status: Int = STATE_LOADING,
    val bytesWritten: Long? = null,
    val data: T? = null,
    val error: String? = null,
    val throwable: Throwable? = null
) {

    companion object {
        const val STATE_LOADING = 0
        const val STATE_SUCCESS = 1
        const val STATE_ERROR = 2

        fun <T> success(data: T): Resource<T> =
            Resource(STATE_SUCCESS, data = data)

        fun <T> error(data: T?, error: String): Resource<T> =
            Resource(STATE_ERROR, data = data, error = error)

        fun <T> error(data: T, error: String, throwable: Throwable): Resource<T> =
            Resource(STATE_ERROR, data = data, error = error, throwable = throwable)

        fun <T> loading(data: T): Resource<T> =
            Resource(STATE_LOADING, data = data)

        fun <T> progressUpdate(bytesWritten: Long): Resource<T> =
            Resource(STATE_LOADING, bytesWritten = bytesWritten)

        /**
         * Relies on the constructor defaults, so the status is loading and every other field is
         * null.
         */
        fun <T> loading(): Resource<T> = Resource()

        fun <T> error(error: String?, throwable: Throwable?): Resource<T> =
            Resource(STATE_ERROR, error = error, throwable = throwable)

    }

}
