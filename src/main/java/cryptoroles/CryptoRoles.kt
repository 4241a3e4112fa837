package cryptoroles

import java.util.concurrent.atomic.AtomicReference
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.CryptoServicesConstraints

// Roles of app.ui.state.StateHolder's copied library code (see org/bouncycastle/crypto/CryptoNames.kt, which aliases them):
// kept out of org.bouncycastle.crypto, a package of the signed bcprov jar, where a class of ours fails to load.

/** A digest: [w] its byte length. */
interface i0_2 {
    fun w(): Int
}

/** AsymmetricCipherKeyPairGenerator: [O] is init, [t] generateKeyPair. */
interface a0_2 {
    fun O(params: androidx.room.y_2)
    fun t(): AsymmetricCipherKeyPair
}

/** CryptoServicesRegistrar: [e] holds the services constraints in force (none by default). */
object o_2 {
    @JvmField
    val e: AtomicReference<CryptoServicesConstraints> = AtomicReference(CryptoServicesConstraints { })
}
