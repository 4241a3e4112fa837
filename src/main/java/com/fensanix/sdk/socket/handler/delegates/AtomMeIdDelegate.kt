package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate
import com.fensanix.sdk.support.async.Schedulers

/** "atom/me.id": the server named the client; the id is kept, then [a] runs on the io thread. */
class AtomMeIdDelegate(
    private val profileRepository: ProfileRepository,
    private val schedulers: Schedulers,
    private val onIdReceived: () -> Unit = {}
) : SocketMessageDelegate {

    /** As the generated factory makes it: nothing more runs once the id is kept. */
    constructor(
        profileRepository: ProfileRepository,
        subscribePushTokenUseCase: com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase,
        schedulers: Schedulers,
        storage: com.fensanix.sdk.model.storage.SharedStorage,
        deleteClientUseCase: com.fensanix.sdk.support.usecase.DeleteClientUseCase
    ) : this(profileRepository, schedulers)

    override fun handle(message: SocketMessage) {
        val id = message.data ?: return
        profileRepository.setId(id)
        schedulers.io.execute { a(this) }
    }

    companion object {
        @JvmStatic
        fun a(delegate: AtomMeIdDelegate) {
            delegate.onIdReceived()
        }
    }
}
