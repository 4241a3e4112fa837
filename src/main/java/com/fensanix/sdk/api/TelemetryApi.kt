package com.fensanix.sdk.api

import ps.f_2
import ps.k_2
import ps.u_2

internal interface TelemetryApi {

    /**
     * This suspends instead of returning LiveData, so it can only be called from a coroutine.
     */
    @k_2("url:telemetry")
    @f_2("/mobile")
    suspend fun send(@u_2 params: Map<String, String>): String
}
