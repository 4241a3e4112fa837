package com.fensanix.sdk.model.repository.rating

import com.fensanix.sdk.model.pojo.rate.RateSettings

/**
 * The chat rating: the form's settings from the config, the [chatId] being rated, the chosen
 * [rate] and [comment], and whether the rating was [sent].
 */
data class RatingState(
    val rateSettings: RateSettings? = null,
    val chatId: String = "",
    val rate: String = "",
    val comment: String = "",
    val sent: Boolean = false
)
