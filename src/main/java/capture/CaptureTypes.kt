package capture

// CameraX capture-session pieces (not served) under the names app.actions.SwitchRunnable uses.

/** Something closed on its executor (SwitchRunnable 22). */
interface Closer {
    fun close()
}

/** A continuation that carries the [holder] of its state (SwitchRunnable 24). */
interface EmitContinuation {
    val holder: Any?
}

/** A surface request. */
interface Surface2

/**
 * A target whose configuration is applied once the pending result arrives: [pendingConfig] is
 * taken under [lock] and applied at most once (SwitchRunnable 21).
 */
abstract class SyncTarget {
    @JvmField
    val lock = Any()

    @JvmField
    var pendingResult: Any? = null

    @JvmField
    var pendingConfig: Any? = null

    abstract fun applyConfig(config: Any)
}
