package app.network

/**
 * The session's current code; clearing the session sets it back to the initial "9955".
 */
object CalcContinuation {
    @JvmStatic
    var code: String = "9955"
}
