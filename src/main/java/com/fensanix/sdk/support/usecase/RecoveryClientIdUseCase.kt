package com.fensanix.sdk.support.usecase

import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.storage.SharedStorage

/** Puts the client id kept from the last session back into the profile. */
class RecoveryClientIdUseCase(
    private val storage: SharedStorage,
    private val profileRepository: ProfileRepository
) : UseCase {

    override fun execute() {
        val clientId = storage.clientId
        if (clientId.isNotEmpty() && profileRepository.id != clientId) {
            profileRepository.setId(clientId)
        }
    }
}
