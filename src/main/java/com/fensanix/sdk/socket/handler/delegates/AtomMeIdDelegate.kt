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
