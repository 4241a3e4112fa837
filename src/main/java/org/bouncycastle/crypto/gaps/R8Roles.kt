package org.bouncycastle.crypto.gaps

import java.util.concurrent.atomic.AtomicReference
import org.bouncycastle.crypto.CryptoServicesConstraints

// The roles of org/bouncycastle/crypto/R8Gaps.kt that are classes: they live outside the package
// org.bouncycastle.crypto, whose signed jar lets no other class in (SecurityException when
// app.ui.state.StateHolder loads); R8Gaps.kt names them there by typealias.

/** A digest: [w] its byte length. */
interface i0_2 {
    fun w(): Int
}

/** AsymmetricCipherKeyPairGenerator: [O] is init, [t] generateKeyPair. */
interface a0_2 {
    fun O(params: androidx.room.y_2)
    fun t(): org.bouncycastle.crypto.AsymmetricCipherKeyPair
}

/** CryptoServicesRegistrar: [e] holds the services constraints in force (none by default). */
object o_2 {
    @JvmField
    val e: AtomicReference<CryptoServicesConstraints> = AtomicReference(CryptoServicesConstraints { })
}
