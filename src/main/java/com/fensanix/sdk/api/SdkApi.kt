/*
 * Reads widget config and message history; both paths are relative to the base URL and tagged by a
 * url header.
 */
package com.fensanix.sdk.api

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.config.Config
import com.fensanix.sdk.model.pojo.history.HistoryResult
import com.fensanix.sdk.network.response.ApiResponse
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Path as s_2

interface SdkApi {

    @k_2("url:sdk")
    @f_2("config/{widgetId}")
    fun getConfig(@s_2("widgetId") widgetId: String): LiveData<ApiResponse<Config>>

    /**
     * The client id goes in the x-jv-client-id header, while the site and widget ids fill the
     * path.
     */
    @k_2("url:node")
    @f_2("client/{siteId}/{widgetId}/messages?")
    fun getHistory(@i_2("x-jv-client-id") clientId: String,
                   @s_2("siteId") siteId: Long,
                   @s_2("widgetId") widgetId: String): LiveData<ApiResponse<HistoryResult>>

}
