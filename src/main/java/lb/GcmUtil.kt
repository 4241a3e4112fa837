package lb

import org.bouncycastle.crypto.modes.gcm.GCMUtil

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** GCMUtil: [f] is xor(x, y) into x. */
object s_2 {
    @JvmStatic
    fun f(x: ByteArray, y: ByteArray) = GCMUtil.xor(x, y)
}
