/*
 * Holds one HTTP outcome as a status code plus an optional body, headers or throwable, built by a
 * Factory from Retrofit results.
 */
package com.fensanix.sdk.network.response

import retrofit2.Response

class ApiResponse<T>(
    val code: Int,
    val body: T? = null,
    val headers: Map<String, List<String>>? = null,
    val throwable: Throwable? = null
) {
    /**
     * A bare throwable is recorded with code 500, so isSuccessful is false for it.
     */
    constructor(throwable: Throwable) : this(500, null, null, throwable)

    constructor(code: Int, throwable: Throwable) : this(code, null, null, throwable)

    val isSuccessful: Boolean
        get() = code in 200..299

    interface Factory {
        fun <T> create(throwable: Throwable): ApiResponse<T>

        fun <T> create(response: Response<T>): ApiResponse<T>
    }
}
