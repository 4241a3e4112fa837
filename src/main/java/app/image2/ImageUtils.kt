package app.image2

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.graphics.PreferenceClickAction
import app.request.RequestManager
import app.size.PixelSize
import app.size.Precision
import app.util2.Size2
import com.telrotec.mobile.R
import java.io.Closeable
import okhttp3.Headers

/** Bitmap configs that are accepted; the second one only from API 26 on. */
public val allowedConfigs: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    arrayOf(Bitmap.Config.ARGB_8888, PreferenceClickAction.extraConfig())
} else {
    arrayOf(Bitmap.Config.ARGB_8888)
}

/** The config to use by default, chosen once for the running API level. */
public val defaultConfig: Bitmap.Config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    PreferenceClickAction.defaultConfig()
} else {
    Bitmap.Config.ARGB_8888
}

/** A shared empty set of headers. */
public val emptyHeaders: Headers = Headers.Builder().build()

/** Closes this, rethrowing runtime exceptions and ignoring checked ones. */
public fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        // Runtime exceptions propagate; only checked exceptions from close are swallowed.
        throw e
    } catch (ignored: Exception) {
    }
}

/**
 * Looks up the MIME type of the file that [url] points to, or returns null for a null or blank [url].
 */
public fun MimeTypeMap.getMimeType(url: String?): String? {
    if (url.isNullOrBlank()) {
        return null
    }
    // The fragment is cut first, then the query, then the path, then the extension.
    // "dir/photo.png?s=2#top" gives "png", and "dir.v2/file" gives "" because the dot is searched
    // only after the last slash.
    return getMimeTypeFromExtension(
        url.substringBeforeLast('#')
            .substringBeforeLast('?')
            .substringAfterLast('/')
            .substringAfterLast('.', missingDelimiterValue = "")
    )
}

public fun ImageView.requestManager(): RequestManager {
    // Check the tag first.
    (getTag(R.id.coil_request_manager) as? RequestManager)?.let { return it }

    // Synchronize on this to avoid attaching two listeners.
    synchronized(this) {
        (getTag(R.id.coil_request_manager) as? RequestManager)?.let { return it }

        // Reached only when the tag is still empty under the lock, so each view gets at most one
        // manager and one attached listener.
        return RequestManager().apply {
            addOnAttachStateChangeListener(this)
            setTag(R.id.coil_request_manager, this)
        }
    }
}

public val Uri.isAndroidAsset: Boolean
    get() {
        // True only for file-scheme URIs whose first path segment is android_asset; other schemes
        // with the same path are false.
        return scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"
    }

/** The pixel value of [size], or for other sizes the extreme value that [precision] selects. */
public fun noneOf(size: Size2, precision: Precision): Int {
    return when (size) {
        is PixelSize -> size.px
        else -> when (precision) {
            Precision.INEXACT -> Int.MIN_VALUE
            Precision.EXACT -> Int.MAX_VALUE
        }
    }
}
