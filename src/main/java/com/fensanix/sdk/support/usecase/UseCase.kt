package com.fensanix.sdk.support.usecase

/** One step the chat library runs on demand (send contacts, clear the session …). */
interface UseCase {
    fun execute()
}
