package com.fensanix.sdk.network.retrofit.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The body of a failed chat server call: either an error list or field violations. */
@JsonClass(generateAdapter = false)
data class ErrorResponse(
    @Json(name = "error_list") val errorList: List<String>? = null,
    @Json(name = "violations") val violations: List<Violation>? = null
) {
    data class Violation(
        @Json(name = "property_path") val propertyPath: String = "",
        @Json(name = "message") val message: String = ""
    )

    /** Every error keyed by its code or field, with its message ("" for a bare code). */
    fun getViolationList(): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        errorList?.forEach { result[it] = "" }
        violations?.forEach { result[it.propertyPath] = it.message }
        return result
    }
}
