/*
 * Reply envelope with an ok flag, false when absent, plus optional error strings, mapped to JSON
 * by Moshi.
 */
package com.fensanix.sdk.model.pojo.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Response(
    @Json(name = "ok")
    open val isOk: Boolean = false,
    @Json(name = "error_list")
    val errorList: List<String>? = null
)
