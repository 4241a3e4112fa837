package g0

// CameraX is not served: the callback app.actions.ActionHandler's copied Recorder case implements.

/** An entry a Recorder hands to an [s1_2]. */
interface j_2

/** A Recorder callback taking a [j_2]. */
interface s1_2 {
    fun c(entry: j_2?)
}

/** Something CameraX closes when a future fails (app.actions.TypedWrapper's default failure case). */
interface o0_2 : AutoCloseable

/** A Dagger provider [kind] over [module] and the provider it depends on (app.actions.TypedWrapper 14). */
class q1_2(val kind: Int, val module: Any?, val dependency: Any?)
