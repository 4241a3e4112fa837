package modes

import org.bouncycastle.crypto.BlockCipher
import org.bouncycastle.crypto.CipherParameters

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

/** The AEAD block cipher mode y_2's KGMAC role runs on. */
abstract class AeadModeCipher {
    abstract val cipher: BlockCipher
    abstract val aadStream: java.io.ByteArrayOutputStream
    abstract fun init(forEncryption: Boolean, params: CipherParameters)
    abstract fun processAadBytes(input: ByteArray, inOff: Int, len: Int)
    abstract fun doFinal(out: ByteArray, outOff: Int): Int
    abstract fun reset()
}
