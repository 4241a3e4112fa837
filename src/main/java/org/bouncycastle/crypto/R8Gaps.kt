package org.bouncycastle.crypto

import java.util.concurrent.atomic.AtomicReference

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds (lead ruling 07:31): only the members those roles name.

/** A digest: [w] its byte length. */
interface i0_2 {
    fun w(): Int
}

/** Mac. */
typealias b_2 = Mac

/** AsymmetricCipherKeyPairGenerator: [O] is init, [t] generateKeyPair. */
interface a0_2 {
    fun O(params: androidx.room.y_2)
    fun t(): m_2
}

typealias m_2 = AsymmetricCipherKeyPair
typealias g_2 = CipherParameters
typealias x_2 = InvalidCipherTextException
typealias l = CryptoServicesConstraints

/** CryptoServicesRegistrar: [e] holds the services constraints in force (none by default). */
object o_2 {
    @JvmField
    val e: AtomicReference<CryptoServicesConstraints> = AtomicReference(CryptoServicesConstraints { })
}
