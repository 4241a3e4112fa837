/*
 * Builds the push side of the library. PushMessageHandler takes the graph's string-keyed delegate
 * map as given. RemoteMessageHandler, which Jivo.handlePushMessage reaches through the root
 * component, combines that handler with the parser, schedulers, push API and the profile and
 * history repositories.
 */
package com.fensanix.sdk.di.modules

import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.push.RemoteMessageHandler
import com.fensanix.sdk.push.handler.PushMessageDelegate
import com.fensanix.sdk.push.handler.PushMessageHandler
import com.fensanix.sdk.support.async.Schedulers
import com.squareup.moshi.Moshi

class PushMessageHandlerModule {
    fun providePushMessageHandler(delegates: Map<String, PushMessageDelegate>): PushMessageHandler =
        PushMessageHandler(delegates)

    fun providerRemoteMessageHandler(
        parser: Moshi,
        handler: PushMessageHandler,
        schedulers: Schedulers,
        pushApi: PushApi,
        profileRepository: ProfileRepository,
        historyRepository: HistoryRepository
    ): RemoteMessageHandler = RemoteMessageHandler(parser, handler, schedulers, pushApi, profileRepository, historyRepository)
}
