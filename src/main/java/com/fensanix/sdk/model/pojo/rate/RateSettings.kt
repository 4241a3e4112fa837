package com.fensanix.sdk.model.pojo.rate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How the chat asks the client to rate it: the scale ([type]), its icons, when to ask
 * ([conditionName] / [conditionValue]) and the titles shown.
 */
@JsonClass(generateAdapter = true)
data class RateSettings(
    @Json(name = "type") val type: Type,
    @Json(name = "icon") val icon: Icon,
    @Json(name = "condition_name") val conditionName: String,
    @Json(name = "condition_value") val conditionValue: Int,
    @Json(name = "custom_title") val customTitle: String? = null,
    @Json(name = "good_rate_title") val goodRateTitle: String? = null,
    @Json(name = "bad_rate_title") val badRateTitle: String? = null
) {
    enum class Type {
        @Json(name = "2_points") TWO_POINTS,
        @Json(name = "3_points") THREE_POINTS,
        @Json(name = "5_points") FIVE_POINTS
    }

    enum class Icon {
        @Json(name = "smile") SMILE,
        @Json(name = "star") STAR
    }
}
