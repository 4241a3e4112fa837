/*
 * Holds the chat rating (settings, chat id, rate and comment) and whether it was sent over the
 * socket.
 */
package com.fensanix.sdk.model.repository.rating

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.rate.RateSettings

interface RatingRepository {
    val observableState: LiveData<RatingState>
    fun setRateSettings(rateSettings: RateSettings?)
    fun setChatId(chatId: String)
    fun setRate(rate: String)
    fun setComment(comment: String)
    fun send()
    fun clear()
}
