/*
 * Converts a request's data into the form its kind selects, and returns null when that kind does
 * not handle the input. Each branch casts data without a check, so the caller must pair kind with
 * the matching data type or get a ClassCastException.
 */
package app.mapping

import android.content.res.Resources
import android.net.Uri
import app.image2.ImageUtils
import app.request.RequestOptions
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

class ObjectMapper(val kind: Int) {
    fun map(data: Any, options: RequestOptions): Any? {
        return when (kind) {
            // Wraps the array without copying it, so later writes to the array show through the
            // buffer.
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                // Ignore Android asset URIs.
                if (ImageUtils.isAndroidAsset(uri)) return null
                val scheme = uri.scheme
                if (scheme != null && scheme != "file") return null
                if (uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                    if (uri.scheme == "file") uri.path?.let(::File) else File(uri.toString())
                } else {
                    null
                }

            }
            2 -> (data as HttpUrl).toString()
            3 -> {
                // Ignore invalid resource ids.
                val resId = (data as Number).toInt()
                val context = options.context

                // An unknown id makes this lookup throw, which is turned into null rather than a
                // Uri that cannot load.
                try {
                    context.resources.getResourceEntryName(resId) ?: return null
                } catch (e: Resources.NotFoundException) {
                    return null
                }


                // Convert resource ID integers to a resource URI.
                return Uri.parse("android.resource://${context.packageName}/$resId")
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    // Ignore invalid resource paths.
                    if (uri.authority.isNullOrBlank() || uri.pathSegments.size != 2) {
                        return null
                    }

                    // Load external resources hosted on other APKs.
                    val context = options.context
                    val pkg = uri.authority ?: ""
                    val packageContext = context.packageManager.getResourcesForApplication(pkg)
                    val id = packageContext.getIdentifier(
                        /* name = */ uri.pathSegments[1],
                        /* defType = */ uri.pathSegments[0],
                        /* defPackage = */ pkg
                    )

                    // An unknown name raises IllegalStateException here, where an invalid id in
                    // kind 3 returns null.
                    if (id == 0) error("Invalid android.resource URI: $uri")
                    Uri.parse("android.resource://$pkg/$id")
                } else {
                    null
                }

            }
            else -> {
                Uri.parse(data as String)
            }
        }
    }
}
