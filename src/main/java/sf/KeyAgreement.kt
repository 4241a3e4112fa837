package sf

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A key agreement step: [c] computes into [output] at [offset]. */
interface a_2 {
    fun c(params: org.bouncycastle.crypto.CipherParameters, output: ByteArray, offset: Int)
}
