/*
 * Maps an integer index to a value; every invoke reruns the branch for the stored index, because
 * the class keeps nothing else. The values cover serializers, date-time formatters, empty graphics
 * placeholders, resource objects and native-library loading. Indices 0 through 28 have their own
 * branches, and any other value, negative included, falls through to the time-format branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import app.catalog.CalcProcess
import app.catalog.GoodProperty
import app.datetime.DateFormat
import app.datetime.DateFormatBuilder
import app.datetime.FormatBuilder
import app.datetime.TimeFormat
import app.datetime.TimeFormatBuilder
import app.datetime.structure.FormatStructure
import agents.AgentType
import app.format.FormatBlock
import app.graphics.createBitmapImage
import app.locals.primaryLocal
import app.locals.secondaryLocal
import app.owners.ownerLocal
import androidx.compose.ui.graphics.painter.BitmapPainter as ImagePainter
import app.resources.ResourceFiles
import app.resources.ResourceProvider
import app.resources.emptyBitmap
import app.resources.emptyImageVector
import app.resources.emptyPainter
import app.state.MapStateHolder
import app.state.localStateRegistry
import app.vector.ImageVectorBuilder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import org.jetbrains.compose.resources.AndroidContextProvider
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import java.time.format.DateTimeFormatterBuilder
import java.time.format.SignStyle
import java.time.temporal.ChronoField
import java.util.LinkedHashMap

class LazyValueFactory(
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (index) {
            // Indices 0 and 1 build identical serializers for maps of string keys to string
            // values.
            0 -> MapSerializer(String.serializer(), String.serializer())
            1 -> MapSerializer(String.serializer(), String.serializer())
            2 -> emptyMap<Nothing, Nothing>()
            // Returns whether the native library loaded; catching Throwable turns an
            // UnsatisfiedLinkError into false instead of a crash.
            3 -> try {
                System.loadLibrary("barhopper_v3")
                true
            } catch (e: Throwable) {
                false
            }
            4 -> MapStateHolder(LinkedHashMap())
            5 -> {
                // The property is read only to force its initialization, and the branch yields
                // null, as do branches 24, 25 and 26.
                localStateRegistry
                null
            }
            6 -> ListSerializer(CalcProcess.serializer())
            7 -> ListSerializer(AbonentService.serializer())
            8 -> ListSerializer(GoodProperty.serializer())
            9 -> createSimpleEnumSerializer("ru.sellenex.kmp.sg.ext.AgentType", AgentType.values())
            10 -> Unit
            // All offset parsers ignore case: 11 takes the ISO form such as +01:00 with Z for
            // zero, 12 drops zero minutes and seconds so one hour prints +01 with Z for zero, and
            // 13 prints +0130 with +0000 for zero.
            11 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
            12 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter()
            13 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter()
            // The year takes 4 to 10 digits and gets a sign only past 4 digits, followed by a
            // hyphen and a two-digit month.
            14 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-').appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter()
            15 -> emptyBitmap
            16 -> createBitmapImage(1, 1)
            17 -> ImageVectorBuilder("emptyImageVector", 1f, 1f, 1f, 1f).build()
            18 -> ImagePainter(emptyBitmap)
            19 -> emptyPainter
            20 -> emptyImageVector
            21 -> ResourceFiles
            22 -> ResourceProvider
            23 -> {
                // Throws when no Android context is registered, as in a preview without the
                // configuring effect; otherwise it returns the asset manager.
                val context = AndroidContextProvider.ANDROID_CONTEXT
                    ?: throw IllegalStateException("Android context is not initialized. If it happens in the Preview mode then call PreviewContextConfigurationEffect() function.")
                context.assets
            }
            24 -> {
                primaryLocal
                null
            }
            25 -> {
                secondaryLocal
                null
            }
            26 -> {
                ownerLocal
                null
            }
            27 -> {
                val block = FormatBlock(6)
                // The block must fill the fresh builder before build is called; branches 27 and 28
                // differ only in the block index.
                val builder: FormatBuilder = DateFormatBuilder(FormatStructure(0))
                block.invoke(builder)
                DateFormat(builder.build())
            }
            28 -> {
                val block = FormatBlock(5)
                val builder: FormatBuilder = DateFormatBuilder(FormatStructure(0))
                block.invoke(builder)
                DateFormat(builder.build())
            }
            else -> {
                // Same steps with a time builder, so the result is a TimeFormat.
                val block = FormatBlock(7)
                val builder: FormatBuilder = TimeFormatBuilder(FormatStructure(0))
                block.invoke(builder)
                TimeFormat(builder.build())
            }
        }
}
