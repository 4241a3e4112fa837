/*
 * Holds filesystem helpers over a MeterItem. deleteRecursively walks depth-first below a path,
 * deleting each listed entry but not the path itself, and collects failures so one bad entry does
 * not stop the rest.
 */
package app.files.lifecycle

import storage.MeterItem
import storage.StorageErrorLambda

import java.io.FileNotFoundException
import java.io.IOException

object FileDeleter {
    @JvmStatic
    @Throws(IOException::class)
    fun deleteIfExists(fs: MeterItem, file: StorageErrorLambda) {
        if (fs.exists(file)) return
        val stream = fs.sink(file, false)
        try {
            stream.close()
        } catch (closeable: RuntimeException) {
            throw closeable
        } catch (ignore: Exception) {
            // ignore
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deleteRecursively(fs: MeterItem, path: StorageErrorLambda) {
        var exception: IOException? = null

        // A missing directory counts as nothing to delete and returns quietly, while other
        // IOExceptions from listing propagate at once.
        val children = try {
            fs.list(path)
        } catch (e: FileNotFoundException) {
            // ignore
            return
        }

        for (child in children) {
            try {
                val metadata = fs.metadata(child)
                if (metadata.isDirectory) {
                    // Recursing first empties a subdirectory, so the delete below acts on an empty
                    // directory.
                    deleteRecursively(fs, child)
                }
                fs.delete(child)
            } catch (e: IOException) {
                // Only the first failure is kept and thrown after the loop; later ones are
                // dropped.
                if (exception == null) {
                    exception = e
                }
            }
        }

        if (exception != null) {
            throw exception
        }
    }
}
