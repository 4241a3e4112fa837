/*
 * Retrofit asks this factory about each interface method's return type, and a null answer leaves
 * that method to other factories.
 */
package com.fensanix.sdk.network.retrofit

import androidx.lifecycle.LiveData
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** Lets the chat's Retrofit interfaces return LiveData<ApiResponse<T>> (see LiveDataCallAdapter). */
class LiveDataCallAdapterFactory(
    private val schedulers: Schedulers,
    private val responseFactory: ApiResponse.Factory
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Only LiveData return types are accepted; for example, LiveData<ApiResponse<User>> passes
        // both checks, and the adapter receives User as the body type.
        if (getRawType(returnType) != LiveData::class.java) return null
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        // An ApiResponse without type arguments is declined as well, because no body type could be
        // read from it.
        if (getRawType(observableType) != ApiResponse::class.java || observableType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, observableType)
        return LiveDataCallAdapter<Any>(bodyType, schedulers, responseFactory)
    }
}
