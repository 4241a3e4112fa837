/*
 * Backs the rating row: entry feeds state, state feeds sent, and rate, comment and send forward
 * the user's input to the RatingRepository.
 */
package com.fensanix.sdk.ui.chat.items.rate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.model.repository.rating.RatingRepository
import com.fensanix.sdk.model.repository.rating.RatingState
import com.fensanix.sdk.ui.chat.items.RatingEntry

/** The rating row: the form until the rating is sent, then a thank-you. */
class RateItemViewModel(private val ratingRepository: RatingRepository) {
    constructor(storage: com.fensanix.sdk.model.storage.SharedStorage, ratingRepository: RatingRepository) : this(ratingRepository)

    val entry = MutableLiveData<RatingEntry>()

    /**
     * Each new entry runs through an ActionDispatcher and the result is cast; any other result
     * type would throw ClassCastException when the value is emitted.
     */
    val state: LiveData<RatingState> = entry.map { ActionDispatcher(26).invoke(it) as RatingState }

    /**
     * Derived from state, so it changes only after an entry has produced a state.
     */
    val sent: LiveData<Boolean> = state.map { ActionDispatcher(27).invoke(it) as Boolean }

    fun rate(rate: String) = ratingRepository.setRate(rate)

    fun comment(comment: String) = ratingRepository.setComment(comment)

    fun send() = ratingRepository.send()

    companion object {
        @JvmStatic
        fun b(entry: RatingEntry): RatingState = entry.state

        @JvmStatic
        fun a(state: RatingState): Boolean = state.sent
    }
}
