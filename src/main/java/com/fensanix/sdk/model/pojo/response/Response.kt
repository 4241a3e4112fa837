package com.fensanix.sdk.model.pojo.response

import app.json.util.Json
import app.json.util.JsonClass

/**
 * Absent "ok" reads as false; absent "error_list" stays null.
 */
@JsonClass(generateAdapter = true)
internal open class Response(
    @Json(name = "ok")
    val isOk: Boolean = false,
    @Json(name = "error_list")
    val errorList: List<String>? = null
)
