package listenable

import java.util.concurrent.Executor
import java.util.concurrent.Future

/** A future that runs listeners once done (Guava's ListenableFuture, not on the class path). */
interface ListenableResult : Future<Any?> {
    fun addListener(listener: Runnable, executor: Executor)
}
