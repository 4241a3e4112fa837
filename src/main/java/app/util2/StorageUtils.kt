/*
 * Reads a string from encrypted shared preferences and empties a directory tree through a
 * kotlinx-io FileSystem.
 */
package app.util2

import app.cert.initialized
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.sync.Mutex

suspend fun loadSavedValue(key: String): String? {
    // Both preconditions throw IllegalStateException outside runCatching, so missing setup is
    // never turned into a null result.
    check(initialized) { "GxInitializer not initialized" }
    
    val context = AndroidGxDirectoryProvider.appContext ?: error(
        "AndroidGxDirectoryProvider.init(context) должен быть вызван в Application.onCreate()"
    )
    
    // Any failure while building the master key, opening the savedValue preferences or reading the
    // key yields null, the same as an absent key.
    return runCatching {
        val builder = MasterKey.Builder(context)
        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        val masterKey = builder.build()
        val prefs = EncryptedSharedPreferences.create(
            context, "savedValue", masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
        Mutex()
        prefs.getString(key, null)
    }.getOrNull()
}

/**
 * Deletes everything below [path], descending into directories first.
 * Does nothing if [path] does not exist. Throws the first [IOException]
 * after all children have been tried.
 */
fun FileSystem.deleteRecursively(path: Path) {
    val children = try {
        list(path)
    } catch (e: FileNotFoundException) {
        // Only a missing path ends quietly. Other failures of list propagate at once.
        return
    }

    var firstFailure: IOException? = null

    for (child in children) {
        try {
            // A child with no metadata is treated as a file. If emptying a subdirectory throws,
            // that directory's own delete is skipped and the error is recorded. The loop then
            // moves on to the next sibling.
            if (metadataOrNull(child)?.isDirectory == true) {
                deleteRecursively(child)
            }
            delete(child)
        } catch (e: IOException) {
            if (firstFailure == null) firstFailure = e
        }
    }

    // Rethrow the first failure
    firstFailure?.let { throw it }
}
