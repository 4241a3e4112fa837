package androidx.room

import android.os.Handler
import android.os.Looper
import android.os.StatFs
import com.fensanix.sdk.Jivo
import events.EventPublisher
import events.EventType
import kotlin.coroutines.EmptyCoroutineContext
import model.SingletonValue
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.ml.MeterRecognizer
import sys.GxApiType

/**
 * Supplies one of several values, picked by [c].
 */
class o0_2(@JvmField val c: Int) : () -> Any? {
    /**
     * Any c above 28 falls to the else branch.
     */
    override fun invoke(): Any? = when (c) {
        0 -> true
        1 -> {
            val fileSystem = hm.t_2.c
            val context = EmptyCoroutineContext
            val directory = hm.t_2.d.e("coil3_disk_cache")
            // Used unchanged when the directory can't be created or StatFs throws.
            var maxSize = 10485760L
            try {
                val file = directory.toFile()
                // StatFs needs an existing path. If the directory already exists, mkdir just
                // returns false.
                file.mkdir()
                val stats = StatFs(file.absolutePath)
                // 2% of the volume, kept between 10 MB and 250 MB
                maxSize = (0.02 * (stats.blockSizeLong * stats.blockCountLong)).toLong()
                    .coerceIn(10485760L, 262144000L)
            } catch (e: Exception) {
                // keep the minimum size when the volume can't be measured
            }
            b9.j_2(maxSize, directory, fileSystem, context)
        }
        2 -> Handler(Looper.getMainLooper())
        3 -> Unit
        4 -> JsonRpcRequest.createDefault()
        5 -> JsonRpcRequestBin.createDefault()
        6 -> JsonRpcResponseBin.createDefault()
        7 -> Jivo.a()
        8 -> {
            val bus = mr.d_2.b()
            EventPublisher.publish(bus, EventType.CART, null)
            Unit
        }
        // Cases 9, 14, 19 and 21 to 25 throw rather than return, so reading a value that has none
        // provided fails with the named message.
        9 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        10 -> Unit
        11 -> {
            Jivo.clear()
            Unit
        }
        12 -> MeterRecognizer()
        13 -> di.c_2(0)
        14 -> throw IllegalStateException("No local ImageTransformer")
        15 -> hi.f_2(emptyMap<Any?, Any?>())
        16 -> hi.b_2(null, oe.d_2(0.toByte(), 8))
        17 -> hi.e_2()
        18 -> mb.dd_2.a()
        19 -> throw IllegalStateException("No local MarkdownAnimations")
        20 -> di.c_2(1)
        21 -> throw IllegalStateException("CompositionLocal ReferenceLinkHandler not present")
        22 -> throw IllegalStateException("No local MarkdownColors")
        23 -> throw IllegalStateException("No local MarkdownTypography")
        24 -> throw IllegalStateException("No local Padding")
        25 -> throw IllegalStateException("No local MarkdownDimens")
        26 -> GxApiType.serializer()
        27 -> {
            val stringSerializer = vl.v1_2.a
            vl.g0_2(stringSerializer, stringSerializer, 1)
        }
        28 -> vl.g1_2.d("ru.sellenex.android.app.ui.fragment.sys.GxApiType", GxApiType.values())
        else -> vl.c1_2(SingletonValue, emptyArray<Annotation>())
    }
}
