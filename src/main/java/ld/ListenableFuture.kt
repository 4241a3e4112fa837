package ld

import java.util.concurrent.Executor
import java.util.concurrent.Future

// Guava's ListenableFuture is not on the class path: the type the copied CameraX cases of
// app.actions.TypedWrapper hand around.

/** A future whose completion runs [addListener]'s listener on the given executor. */
interface a_2 : Future<Any?> {
    fun addListener(listener: Runnable, executor: Executor)
}
