package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import java.net.URL

/**
 * A background image load (run with async on IO): kind 9 reads the bitmap at [url]; [argument] is
 * not used by that kind.
 */
class ImageLoadTask(
    private val url: URL,
    private val argument: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? =
        url.openStream().use { BitmapFactory.decodeStream(it) }
}
