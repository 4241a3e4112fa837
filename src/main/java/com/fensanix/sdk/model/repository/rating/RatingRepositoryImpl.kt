/*
 * Tracks the rating of one chat and sends it over the socket through Transmitter. Changes are
 * queued on the repository thread. The companion's guards stop changes to rate and comment once
 * the rating is sent, and f and r build fresh states that keep only the rate settings from the old
 * one.
 */
package com.fensanix.sdk.model.repository.rating

import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.model.pojo.rate.RateSettings
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.fensanix.sdk.support.async.Schedulers
import com.squareup.moshi.Moshi
import sdk.repository.actions.RepositoryActionFunction

class RatingRepositoryImpl(
    schedulers: Schedulers,
    private val storage: SharedStorage,
    private val transmitter: Transmitter,
    private val moshi: Moshi
) : StateRepository<RatingState>(schedulers, "Rating", RatingState()), RatingRepository {

    override fun setRateSettings(rateSettings: RateSettings?) = updateStateInRepositoryThread { action ->
        action.transform { (it as RatingState).copy(rateSettings = rateSettings) }
    }

    override fun setChatId(chatId: String) = updateStateInRepositoryThread { action ->
        action.transform(RepositoryActionFunction(chatId, 6))
    }

    override fun setRate(rate: String) = updateStateInRepositoryThread(RepositoryActionFunction(rate, 2))

    override fun setComment(comment: String) = updateStateInRepositoryThread(RepositoryActionFunction(comment, 3))

    /** Sends the rating over the socket ("rate" frame with the rate and comment) and marks it sent. */
    override fun send() = updateStateInRepositoryThread { action ->
        action.doBefore { !(it as RatingState).sent && it.rate.isNotEmpty() }
        action.transform(ActionDispatcher(12))
        // Runs with the state after the transform, so the frame carries that state's rate, comment
        // and chatId; nothing is sent when the guard stopped the action.
        action.doAfter {
            val sent = it as RatingState
            // Rate "5" with comment "" gives data {"rate":"5","comment":""}, and the frame goes to
            // chatId.
            val data = moshi.adapter(Map::class.java).toJson(mapOf("rate" to sent.rate, "comment" to sent.comment))
            transmitter.sendMessage(SocketMessage(type = "rate", data = data, to = sent.chatId))
        }
    }

    override fun clear() = updateStateInRepositoryThread { action -> action.transform(ActionDispatcher(13)) }

    companion object {
        @JvmStatic
        fun q(rate: String?, action: StateRepository.Action) {
            // Once the rating is sent, the rate cannot change: the guard answers false and the
            // action stops.
            action.doBefore { !(it as RatingState).sent }
            action.transform(RepositoryActionFunction(rate, 4))
        }

        @JvmStatic
        fun i(comment: String?, action: StateRepository.Action) {
            action.doBefore { !(it as RatingState).sent }
            action.transform(RepositoryActionFunction(comment, 5))
        }

        /**
         * A null rate becomes "", which send's guard treats as no rate.
         */
        @JvmStatic
        fun n(rate: String?, state: RatingState): RatingState = state.copy(rate = rate.orEmpty())

        @JvmStatic
        fun o(comment: String?, state: RatingState): RatingState = state.copy(comment = comment.orEmpty())

        /**
         * Drops rate, comment and sent and keeps only the settings, so a sent rating for chat "a"
         * becomes an unsent, empty one for the new id.
         */
        @JvmStatic
        fun f(chatId: String?, state: RatingState): RatingState =
            RatingState(rateSettings = state.rateSettings, chatId = chatId.orEmpty())

        /** send's state. */
        @JvmStatic
        fun l(state: RatingState): RatingState = state.copy(sent = true)

        /** clear's state: the settings stay, they come from the config. */
        @JvmStatic
        fun r(state: RatingState): RatingState = RatingState(rateSettings = state.rateSettings)
    }
}
