/*
 * Reads and writes Response as JSON for Moshi, handling the keys "ok" and "error_list" and
 * skipping any others. fromJson clears one mask bit for each known key it meets. If both keys were
 * seen it calls the plain constructor; otherwise it calls a cached reflective default-argument
 * constructor, so absent properties keep their defaults. toJson always writes both keys.
 */
package com.fensanix.sdk.model.pojo.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
    /**
     * selectName returns 0 for "ok", 1 for "error_list" and -1 for any other key, matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ok", "error_list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOk")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "errorList")

    @Volatile
    private var constructorRef: Constructor<Response>? = null

    override fun toString(): String = StringBuilder(30).run {
        append("GeneratedJsonAdapter(").append("Response").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Response {
        var isOk: Boolean? = false
        var errorList: List<String>? = null
        // Bit 0 tracks "ok" and bit 1 tracks "error_list"; a bit that is still set tells the
        // default-argument constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    isOk = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOk", "ok", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    errorList = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared; {"ok":true} alone leaves the mask at -2, so
        // errorList takes its default through reflection.
        return if (mask0 == 0xfffffffc.toInt()) {
            Response(isOk!!, errorList)
        } else {
            var constructorRef = constructorRef
            if (constructorRef == null) {
                // The Int mask and marker parameters select Kotlin's synthetic default-argument
                // constructor, and the volatile cache avoids repeating this lookup.
                constructorRef = Response::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, List::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(isOk, errorList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Response?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ok")
        booleanAdapter.toJson(writer, value_.isOk)
        writer.name("error_list")
        nullableListOfStringAdapter.toJson(writer, value_.errorList)
        writer.endObject()
    }
}
