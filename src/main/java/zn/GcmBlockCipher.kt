package zn

import org.bouncycastle.crypto.BlockCipher
import org.bouncycastle.crypto.CipherParameters

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** GCM's multiplier: [D] multiplies by H in place. */
interface a_2 {
    fun D(x: ByteArray)
}

/**
 * A GCM block cipher's state: the cipher [a], the multiplier [b], the hash [o], the AAD buffer [u]
 * with its position [v] and the AAD length [w].
 */
abstract class n_2 {
    abstract val a: BlockCipher
    abstract val b: a_2
    abstract val o: ByteArray
    abstract val u: ByteArray
    abstract var v: Int
    abstract var w: Long
    abstract fun init(forEncryption: Boolean, params: CipherParameters)
    abstract fun b(bytes: ByteArray, offset: Int, length: Int)
    abstract fun c()
    abstract fun i(clearMac: Boolean)
    abstract fun doFinal(out: ByteArray, outOff: Int): Int
}
