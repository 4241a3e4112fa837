package fs

import com.telrotec.mobile.MobileApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The shared resource files (composeResources/…), packed as the app's assets. */
object ResourceFiles {
    /** The bytes of the asset at [path]; read off the main thread. */
    suspend fun read(path: String): ByteArray = withContext(Dispatchers.IO) {
        val context = MobileApplication.instance ?: throw IllegalStateException("Android context is not initialized")
        context.assets.open(path).use { it.readBytes() }
    }
}
