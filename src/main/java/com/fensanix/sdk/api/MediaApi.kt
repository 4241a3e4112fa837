/*
 * Declares the Retrofit media endpoints: getting an upload signature, uploading to a URL chosen at
 * call time, and probing a URL with HEAD. Each call returns LiveData, so the Retrofit instance
 * needs a call adapter that produces it.
 */
package com.fensanix.sdk.api

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.file.AccessResponse
import com.fensanix.sdk.model.pojo.media.MediaSignResponse
import com.fensanix.sdk.network.response.ApiResponse
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.HEAD as g_2
import retrofit2.http.Header as i_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Multipart as l
import retrofit2.http.POST as o_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Part as q_2
import retrofit2.http.PartMap as r_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y_2

interface MediaApi {

    /**
     * Adds a static header named url with the value api. The leading slash resolves the path from
     * the host root, not from the base URL's path.
     */
    @k_2("url:api")
    @f_2("/api/1.0/auth/media/sign/put")
    fun getSign(@t_2("file_name") fileName: String,
                @t_2("client_id") clientId: String,
                @t_2("site_id") siteId: Long,
                @t_2("public_id") widgetId: String): LiveData<ApiResponse<MediaSignResponse>>

    @Deprecated("not used for new media service")
    @k_2("url:api")
    @f_2("/api/1.0/sites/{siteId}/widgets/{widgetPublicId}/media/transfer/access/gain?allowContentType=1")
    fun getAccessForFile(@s_2("siteId") siteId: Long,
                         @s_2("widgetPublicId") widgetPublicId: String,
                         @t_2("extension") extension: String,
                         @t_2("type") mimeType: String): LiveData<ApiResponse<AccessResponse>>

    /**
     * This is a multipart POST to the full URL passed in. Map entries become named parts alongside
     * the file part.
     */
    @l
    @o_2
    @Deprecated("not used for new media service")
    fun uploadFile(@y_2 url: String,
                   @r_2 map: HashMap<String, RequestBody>?,
                   @q_2 body: MultipartBody.Part): LiveData<ApiResponse<Void>>

    /**
     * A null metadata omits the x-metadata header, and the body is sent raw rather than as
     * multipart.
     */
    @p_2
    fun uploadMedia(@i_2("x-metadata") metadata: String?,
                    @y_2 url: String,
                    @a_2 body: RequestBody): LiveData<ApiResponse<Void?>>

    /**
     * HEAD returns no body, so only the response status in ApiResponse carries information.
     */
    @g_2
    fun getMedia(@y_2 path: String): LiveData<ApiResponse<Void?>?>?
}
