/*
 * Keeps the client id, starting from the stored one, and the url path. Changes are queued on the
 * repository thread, and setId also writes the id back to storage.
 */
package com.fensanix.sdk.model.repository.profile

import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers
import sdk.repository.actions.RepositoryActionFunction

class ProfileRepositoryImpl(
    schedulers: Schedulers,
    private val storage: SharedStorage
) : StateRepository<ProfileState>(schedulers, "Profile", ProfileState(storage.clientId)), ProfileRepository {

    /**
     * Reads the current state, so a setId that is still queued is not seen yet.
     */
    override val id: String get() = state.id

    override fun setId(id: String) = updateStateInRepositoryThread { action -> f(id, this, action) }

    override fun setUrl(url: String) = updateStateInRepositoryThread { action ->
        action.transform(RepositoryActionFunction(url, 1))
    }

    /**
     * clear's transform is the given ActionDispatcher object; this method itself does not touch
     * the stored client id.
     */
    override fun clear() = updateStateInRepositoryThread { action -> action.transform(ActionDispatcher(9)) }

    companion object {
        /** setId's state: the new client id. */
        @JvmStatic
        fun j(id: String?, state: ProfileState): ProfileState = state.copy(id = id.orEmpty())

        /** setUrl's state: the new url path. */
        @JvmStatic
        fun g(url: String?, state: ProfileState): ProfileState = state.copy(url = url.orEmpty())

        /** clear's state. */
        @JvmStatic
        fun e(state: ProfileState): ProfileState = ProfileState()

        /** setId: the id is also kept in storage, so the next session resumes the same client. */
        @JvmStatic
        fun f(id: String, repository: ProfileRepositoryImpl, action: StateRepository.Action) {
            action.transform(RepositoryActionFunction(id, 0))
            // Storage changes after the in-memory state, so a transform that throws leaves the
            // stored id as it was.
            action.doAfter { repository.storage.clientId = id }
        }
    }
}
