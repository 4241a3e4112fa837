package fonts

import support.LoadCallback
import java.util.concurrent.Executor

// EmojiCompat's font metadata loading (app.actions.MultiTaskRunnable 26).

/** Loads font metadata; its [executor] is set under [lock]. */
open class FontMetadataLoader {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null
}

/** Loads metadata and tells the callback. */
interface MetadataLoader {
    fun load(callback: LoaderCallback)
}

/** Hands the loader's outcome to [loadCallback]; on failure the [executor] is shut down. */
class LoaderCallback(@JvmField val loadCallback: LoadCallback, @JvmField val executor: java.util.concurrent.ThreadPoolExecutor) {
    fun onFailed(t: Throwable) {
        try {
            loadCallback.onFailed(t)
        } finally {
            executor.shutdown()
        }
    }
}
