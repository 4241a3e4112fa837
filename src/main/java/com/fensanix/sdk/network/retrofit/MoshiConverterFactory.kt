/*
 * Converts Retrofit request and response bodies with the supplied Moshi instance. Responses
 * declared as String are read whole as text, Unit responses are closed without reading, and every
 * other response type goes through Moshi's adapter for that type. Request bodies of any type are
 * written as JSON.
 */
package com.fensanix.sdk.network.retrofit

import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** JSON bodies of the chat's calls through Moshi (String answers are passed through as text). */
class MoshiConverterFactory(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        if (type == String::class.java) return Converter<ResponseBody, String> { it.use { body -> body.string() } }
        // A Unit result needs no content, so the body is only closed to release the connection.
        if (type == Unit::class.java) return Converter<ResponseBody, Unit> { it.close() }
        val adapter = moshi.adapter<Any>(type)
        // An empty body, such as a 204 reply, yields null instead of a Moshi end-of-input error.
        return Converter<ResponseBody, Any?> { it.use { body -> body.source().let { source -> if (source.exhausted()) null else adapter.fromJson(source) } } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val adapter = moshi.adapter<Any>(type)
        // Every request body gets the JSON media type with UTF-8 charset, whatever the parameter's
        // type.
        return Converter<Any, RequestBody> { adapter.toJson(it).toRequestBody(JSON) }
    }

    companion object {
        private val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}
