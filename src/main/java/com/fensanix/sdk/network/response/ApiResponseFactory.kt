/*
 * Turns Retrofit results into ApiResponse values. A 2xx raw response keeps its code, body and
 * headers, while any other code has its JSON error body parsed with Moshi into a JivoApiException
 * that carries the violation list.
 */
package com.fensanix.sdk.network.response

import com.fensanix.sdk.network.retrofit.error.ErrorResponse
import com.fensanix.sdk.network.retrofit.error.JivoApiException
import com.squareup.moshi.Moshi
import retrofit2.Response

class ApiResponseFactory(val moshi: Moshi) : ApiResponse.Factory {

    override fun <T> create(throwable: Throwable): ApiResponse<T> {
        return ApiResponse(throwable)
    }

    override fun <T> create(response: Response<T>): ApiResponse<T> {
        val baseResponse = response.raw()
        val rawResponse = response.raw()
        return if (baseResponse.isSuccessful) {
            ApiResponse(
                rawResponse.code,
                response.body(),
                rawResponse.headers.toMultimap()
            )
        } else {
            // Error bodies are parsed into a map of violations
            val errorResponse = moshi
                .adapter(ErrorResponse::class.java)
                .fromJson(response.errorBody()!!.string())

            // The result has no body. A missing error body or a null parse result throws
            // NullPointerException here, which LiveDataCallAdapter turns into a throwable
            // ApiResponse.
            ApiResponse(
                rawResponse.code,
                JivoApiException(errorResponse!!.getViolationList())
            )
        }
    }

}
