/*
 * Acts as a zero-argument factory whose result depends on [c]. Each case builds or returns one
 * value, such as a Coil disk cache, a main-thread Handler, kotlinx serialization serializers or
 * markdown defaults. Several cases instead throw IllegalStateException with a message about a
 * missing local. Any [c] outside 0 to 28 falls through to the SingletonValue serializer. No state
 * is kept in this class between calls.
 */
package androidx.room

import android.os.Handler
import android.os.Looper
import android.os.StatFs
import com.fensanix.sdk.Jivo
import app.button.MessageHelper
import app.button.ScreenState
import coil3.disk.DiskCache
import com.mikepenz.markdown.compose.components.markdownComponents
import com.mikepenz.markdown.model.BulletHandler
import com.mikepenz.markdown.model.DefaultMarkdownAnnotator
import com.mikepenz.markdown.model.DefaultMarkdownAnnotatorConfig
import com.mikepenz.markdown.model.DefaultMarkdownExtendedSpans
import com.mikepenz.markdown.model.DefaultMarkdownInlineContent
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import okio.FileSystem
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.EmptyCoroutineContext
import model.SingletonValue
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.ml.MeterRecognizer
import app.form.FormType as GxApiType

/**
 * Supplies one of several values, picked by [c].
 */
class o0_2(@JvmField val c: Int) : () -> Any? {
    /**
     * Cases 9, 14, 19 and 21 to 25 throw instead of returning, so a caller holding one of those
     * [c] values gets no result from invoke.
     */
    override fun invoke(): Any? = when (c) {
        0 -> true
        1 -> {
            val fileSystem = FileSystem.SYSTEM
            val context = EmptyCoroutineContext
            val directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache"
            // The 10 MB floor is the starting value and is kept whenever measuring the volume
            // fails.
            var maxSize = 10485760L
            try {
                val file = directory.toFile()
                // The boolean from mkdir is ignored, so a directory that already exists is not
                // treated as an error.
                file.mkdir()
                // Volume size is block size times block count. For example, 4096-byte blocks times
                // 1,000,000 blocks is about 4.1 GB, and 2% of that is about 82 MB, which is inside
                // the range. A 64 GB volume gives 1.28 GB, which is cut to 250 MB.
                val stats = StatFs(file.absolutePath)
                // 2% of the volume, kept between 10 MB and 250 MB
                maxSize = (0.02 * (stats.blockSizeLong * stats.blockCountLong)).toLong()
                    .coerceIn(10485760L, 262144000L)
            } catch (e: Exception) {
                // keep the minimum size when the volume can't be measured
            }
            // The cache lives in the system temporary directory under coil3_disk_cache and runs
            // its cleanup in an empty coroutine context.
            DiskCache.Builder().directory(directory).fileSystem(fileSystem).maxSizeBytes(maxSize)
                .cleanupCoroutineContext(context).build()
        }
        // Each call creates a new Handler bound to the main thread's looper.
        2 -> Handler(Looper.getMainLooper())
        3 -> Unit
        4 -> JsonRpcRequest.serializer()
        5 -> JsonRpcRequestBin.serializer()
        6 -> JsonRpcResponseBin.serializer()
        7 -> Jivo.a()
        8 -> {
            val bus = EventBus.getDefault()
            // Case 8 is run for its side effect: it passes the default EventBus, ScreenState.CART
            // and null to MessageHelper.post, then returns Unit.
            MessageHelper.post(bus, ScreenState.CART, null)
            Unit
        }
        9 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        10 -> Unit
        11 -> {
            // Case 11 is also run only for its side effect and returns Unit.
            Jivo.clear()
            Unit
        }
        12 -> MeterRecognizer()
        // The handler ignores all five arguments and always yields the same bullet string.
        13 -> BulletHandler { _, _, _, _, _ -> "• " }
        14 -> throw IllegalStateException("No local ImageTransformer")
        15 -> DefaultMarkdownInlineContent(emptyMap())
        16 -> DefaultMarkdownAnnotator(null, DefaultMarkdownAnnotatorConfig())
        17 -> DefaultMarkdownExtendedSpans(null)
        18 -> markdownComponents()
        19 -> throw IllegalStateException("No local MarkdownAnimations")
        // Only the fourth argument is used, so a list number of 3 yields "3. ".
        20 -> BulletHandler { _, _, _, listNumber, _ -> "$listNumber. " }
        21 -> throw IllegalStateException("CompositionLocal ReferenceLinkHandler not present")
        22 -> throw IllegalStateException("No local MarkdownColors")
        23 -> throw IllegalStateException("No local MarkdownTypography")
        24 -> throw IllegalStateException("No local Padding")
        25 -> throw IllegalStateException("No local MarkdownDimens")
        26 -> GxApiType.serializer()
        27 -> {
            val stringSerializer = String.serializer()
            // Key and value both use the String serializer, so this serializes a Map<String,
            // String>.
            MapSerializer(stringSerializer, stringSerializer)
        }
        // Cases 26 and 28 return the same serializer.
        28 -> GxApiType.serializer()
        else -> SingletonValue.serializer()
    }
}
