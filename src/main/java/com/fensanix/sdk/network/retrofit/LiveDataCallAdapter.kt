/*
 * Adapts a Retrofit Call into a LiveData of ApiResponse. When the LiveData is first observed, the
 * call runs synchronously on the network executor, and its result, or any thrown error, is posted
 * through the response factory. The reported response type tells Retrofit which type to convert
 * bodies to.
 */
package com.fensanix.sdk.network.retrofit

import androidx.lifecycle.LiveData
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter

internal class LiveDataCallAdapter<T>(
    private val responseType: Type,
    private val schedulers: Schedulers,
    private val responseFactory: ApiResponse.Factory
) : CallAdapter<T, LiveData<ApiResponse<T>>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): LiveData<ApiResponse<T>> {
        return object : LiveData<ApiResponse<T>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                // The call is executed only once, on the first activation
                if (started.compareAndSet(false, true)) {
                    schedulers.network.execute {
                        try {
                            // postValue is needed because this runs on a background thread, and
                            // LiveData keeps the posted value for later observers.
                            postValue(responseFactory.create<T>(call.execute()))
                        } catch (e: Throwable) {
                            postValue(responseFactory.create(e))
                        }
                    }
                }
            }
        }
    }
}
