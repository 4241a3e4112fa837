/*
 * Sends telemetry as query parameters of a suspend GET to /mobile and returns the response body as
 * text.
 */
package com.fensanix.sdk.api

import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.QueryMap as u_2

interface TelemetryApi {

    @k_2("url:telemetry")
    @f_2("/mobile")
    suspend fun send(@u_2 params: Map<String, String>): String
}
