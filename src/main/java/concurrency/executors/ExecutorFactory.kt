/*
 * Turns an executor registered in a container under one of four qualifier keys into a coroutine
 * dispatcher, with the key chosen by the integer kind fixed at construction; the companion holds
 * one shared factory per kind.
 */
package concurrency.executors

import app.callback.ActionRowHolder
import components.ClassRef
import components.ComponentFactory
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import qualifiers.BackgroundExecutorKey
import qualifiers.BlockingExecutorKey
import qualifiers.IoExecutorKey
import qualifiers.MainExecutorKey

class ExecutorFactory(val kind: Int): ComponentFactory {
    override fun create(container: ActionRowHolder): Any?
        = when(kind) {
            // Kind 0 uses the background key, 1 the I/O key and 2 the blocking key, and any other
            // value falls through to the main key. A container entry that is not an Executor makes
            // the cast throw.
            0 -> (container.get(ClassRef(BackgroundExecutorKey::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            1 -> (container.get(ClassRef(IoExecutorKey::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            2 -> (container.get(ClassRef(BlockingExecutorKey::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            else -> (container.get(ClassRef(MainExecutorKey::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }

    companion object {
        @JvmField
        val backgroundExecutor = ExecutorFactory(0)
        @JvmField
        val ioExecutor = ExecutorFactory(1)
        @JvmField
        val blockingExecutor = ExecutorFactory(2)
        @JvmField
        val mainExecutor = ExecutorFactory(3)
    }
}
