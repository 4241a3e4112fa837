/*
 * Declares two POST endpoints, one that reports delivery of a push and one that registers device
 * info, each tagged with a different url header.
 */
package com.fensanix.sdk.api

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.push.Device
import com.fensanix.sdk.network.response.ApiResponse
import kotlin.Unit
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s_2

interface PushApi {

    /**
     * The path is relative, so it resolves under the base URL's path, and platform=android is
     * fixed in the query.
     */
    @k_2("url:push")
    @o_2("push/delivery/{site_id}/{client_id}/{push_id}?platform=android")
    fun postPushDelivery(@s_2("site_id") siteId: String,
                         @s_2("client_id") clientId: String,
                         @s_2("push_id") pushId: String
    ): LiveData<ApiResponse<com.fensanix.sdk.model.pojo.response.Response>>

    /**
     * The client id travels in the x-jv-client-id header, and the configured converter serializes
     * the Device body.
     */
    @k_2("url:node")
    @o_2("/client/{siteId}/{widgetPublicId}/device")
    fun sendDeviceInfo(@i_2("x-jv-client-id") clientId: String,
                       @s_2("siteId") siteId: Long,
                       @s_2("widgetPublicId") widgetPublicId: String,
                       @a_2 body: Device): LiveData<ApiResponse<Unit>>
}
