/*
 * Wires the chat's HTTP stack: a client, then a response factory and converter over the shared
 * Moshi, a call adapter, and one Retrofit from which every API interface is created. All the APIs
 * therefore share the same client and interceptors, and JivoSdkGraph also calls
 * provideOkHttpClient directly for the socket service.
 */
package com.fensanix.sdk.di.modules

import com.fensanix.sdk.api.MediaApi
import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.api.SdkApi
import com.fensanix.sdk.api.TelemetryApi
import com.fensanix.sdk.logger.Logger
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.network.response.ApiResponseFactory
import com.fensanix.sdk.network.retrofit.ChangeUrlInterceptor
import com.fensanix.sdk.network.retrofit.LiveDataCallAdapterFactory
import com.fensanix.sdk.network.retrofit.MoshiConverterFactory
import com.fensanix.sdk.network.retrofit.UserAgentInterceptor
import com.fensanix.sdk.support.async.Schedulers
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The chat's HTTP side: one Retrofit whose calls name their service in a "url" header (sdk, api,
 * node, push, telemetry); ChangeUrlInterceptor turns that into the host from the stored settings.
 */
class NetworkModule {

    /**
     * OkHttp runs application interceptors in the order they were added, so UserAgentInterceptor
     * sees each request before ChangeUrlInterceptor does. Connect and read both time out after 30
     * seconds.
     */
    fun provideOkHttpClient(sdkContext: SdkContext, storage: SharedStorage, logger: Logger): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor(sdkContext.appContext))
            .addInterceptor(ChangeUrlInterceptor(storage, logger))
            .build()

    fun provideResponseFactory(parser: Moshi): ApiResponse.Factory = ApiResponseFactory(parser)

    /**
     * Retrofit asks this factory for an adapter per API method return type; it is given both the
     * schedulers and the response factory built just above.
     */
    fun provideCallAdapter(schedulers: Schedulers, responseFactory: ApiResponse.Factory): CallAdapter.Factory =
        LiveDataCallAdapterFactory(schedulers, responseFactory)

    fun provideConverter(parser: Moshi): Converter.Factory = MoshiConverterFactory(parser)

    /**
     * Retrofit needs a base URL, and one with a path must end in a slash. The client's
     * ChangeUrlInterceptor then picks the real host per request.
     */
    fun provideJivoRetrofit(client: OkHttpClient, converterFactory: Converter.Factory, callAdapterFactory: CallAdapter.Factory): Retrofit =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(callAdapterFactory)
            .build()

    /**
     * Each create call returns a proxy for the interface over the same Retrofit, so every API
     * sends through the same client and its interceptors.
     */
    fun provideSdkApi(retrofit: Retrofit): SdkApi = retrofit.create(SdkApi::class.java)

    fun provideMediaApi(retrofit: Retrofit): MediaApi = retrofit.create(MediaApi::class.java)

    fun providePushApi(retrofit: Retrofit): PushApi = retrofit.create(PushApi::class.java)

    fun provideTelemetryApi(retrofit: Retrofit): TelemetryApi = retrofit.create(TelemetryApi::class.java)

    companion object {
        /** Replaced per call by ChangeUrlInterceptor; only the scheme and path base count. */
        const val BASE_URL = "https://api.fensanix.com/"
    }
}
