/*
 * Packs several unrelated three-argument lambdas into one class. switchedValue selects the body,
 * captured holds the single value that body closed over, and invoke casts its three arguments to
 * whatever that body expects. Most bodies are composable content taking (item or scope, Composer,
 * changed flags) and follow the same skip-if-unchanged pattern. The others forward to upload,
 * coroutine or path-drawing helpers and return their results. If switchedValue does not match the
 * captured or argument types, the cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui2

import runtime.*
import androidx.compose.ui.ZIndexElement
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import common.AmountFormat
import common.Images
import common.PainterFactory
import content.ContentEntry
import extensions.ContentViews
import foundation.Arrangements
import androidx.compose.foundation.layout.BoxScope
import foundation.ColumnScope
import foundation.Columns
import geometry.PlotSize
import graphics.LinePath
import androidx.compose.ui.graphics.ImageBitmap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import app.compose.lambda.ComposableLambda
import layout.ContentScales
import material.DatePickerDefaults
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DatePickerState
import material.DatePickers
import material.Texts
import node.NodeSetters
import okhttp3.RequestBody
import androidx.compose.ui.graphics.painter.Painter
import payments.Amount
import plot.PlotPoint
import plot.PlotProjection
import plotting.PathOps
import androidx.compose.runtime.Composer
import runtime.RuntimeHelpers
import runtime.Slots
import text.Strings
import ui.Alignment
import ui.ComposedModifiers
import ui.EmptyModifier

/**
 * captured and switchedValue are fixed at construction; any switchedValue outside 0–10 runs the
 * ImageBitmap body.
 */
class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val switchedValue: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        when (switchedValue) {
            0 -> {
                // Here arg0 is the message flow, and the message source comes from the host.
                // ZIndexElement(1f) raises the list above siblings with the default z-index. The
                // caller's arg0 bits move into messageList's flow group. The messages group stays
                // zero, so messageList compares it itself, and 0x180 presets the modifier group so
                // that comparison is skipped.
                val host = captured as ComposeHostLayout
                val messages = arg0 as StateFlow<*>
                val composer = arg1 as Composer
                val changed = arg2 as Int
                PollMessageViews.messageList(
                    host.messages,
                    messages,
                    ZIndexElement(1f),
                    composer,
                    (changed shl 3 and 0x70) or 0x180
                )
                return Unit
            }

            1 -> {
                val amount = captured as Amount
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // arg0 is ignored, so skipping depends only on bits 0x11 and on no argument's
                // change group. The text is "К оплате " followed by AmountFormat.format(amount,
                // 3).
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Texts.text(
                        Strings.concat("К оплате ", AmountFormat.format(amount, 3)), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                // This case is not composable: it forwards the captured repository and the three
                // nullable arguments and returns that call's result instead of Unit.
                val captured0 = captured as UploadRepositoryImpl
                val path = arg0 as String?
                val fileName = arg1 as String?
                val body = arg2 as RequestBody?
                return UploadRepositoryImpl.j(captured0, path, fileName, body)
            }

            3 -> {
                val content = captured as ComposableLambda
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Builds a Column node with top arrangement and start alignment, using the
                    // same reuse-or-create sequence as PollMessageViews.messageList, then runs the
                    // captured content inside it; the value 6 marks the ColumnScope argument as
                    // static.
                    val measurePolicy = Columns.columnPolicy(Arrangements.top, Alignment.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifiers.materialize(EmptyModifier.INSTANCE, composer)
                    val factory = NodeSetters.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.updateNode(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    RuntimeHelpers.updateNode(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    RuntimeHelpers.updateNode(materialized, NodeSetters.setModifier, composer)
                    content.invoke(ColumnScope.INSTANCE, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val content = captured as Function4<Any?, Any?, Any?, Any?, Any?>
                val scope = arg0 as BoxScope
                val composer = arg1 as Composer
                var changed = arg2 as Int
                // The BoxScope is compared only when the caller did not supply its change bits.
                // The content gets true as its second argument: changed and 0xe forwards the scope
                // bits, and 0x30 presets the group for that constant.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    content.invoke(scope, true, composer, changed and 0xe or 0x30)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val projection = captured as PlotProjection
                val path = arg0 as LinePath
                val points = arg1 as List<*>
                val size = arg2 as PlotSize
                // Traces a polyline in projected coordinates. Points p0, p1, p2 give moveTo(p0),
                // lineTo(p1), lineTo(p2); a single point gives only moveTo, and an empty list
                // throws at points[0].
                PathOps.moveTo(path, projection.toOffset(points[0] as PlotPoint, size.packedValue))
                val lastIndex = points.lastIndex
                var index = 1
                if (1 <= lastIndex) {
                    while (true) {
                        PathOps.lineTo(path, projection.toOffset(points[index] as PlotPoint, size.packedValue))
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                return Unit
            }

            // Cases 6 to 8 need no Composer: each casts the captured value and the arguments and
            // returns the forwarded call's result.
            6 -> return CoroutineLambdas.a(
                captured as Function1<Throwable, Unit>,
                arg0 as Throwable?,
                arg1,
                arg2 as CoroutineContext?
            )

            7 -> return CoroutineLambdas.c(captured as MutexImpl, arg0 as SelectInstance<*>?, arg1, arg2)

            8 -> return CoroutineLambdas.release(
                captured as SemaphoreAndMutexImpl,
                arg0 as Throwable?,
                arg1 as Unit?,
                arg2 as CoroutineContext?
            )

            9 -> {
                val state = captured as DatePickerState
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The formatter is remembered without a key, so it is built once for this slot
                    // and reused even when the state changes.
                    var formatter = composer.rememberedValue()
                    if (formatter === Slots.empty) {
                        formatter = DatePickerDefaults.dateFormatter(4)
                        composer.updateRememberedValue(formatter)
                    }
                    DatePickers.datePicker(state, formatter as DatePickerFormatter, null, null, false, null, composer, 224304)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val entries = captured as List<*>
                val position = arg0 as Int
                val composer = arg1 as Composer
                var changed = arg2 as Int
                // arg0 is an index into the captured list, and its int is compared only when the
                // caller left its bits at zero. An index outside the list throws.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(position)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    ContentViews.render((entries[position] as ContentEntry).content, null, composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val bitmap = captured as ImageBitmap
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val scale = ContentScales.fit
                    // The painter is rebuilt only when the bitmap instance changes or on first
                    // composition. The image is scaled to fit, at full alpha.
                    val bitmapChanged = composer.changed(bitmap)
                    var painter = composer.rememberedValue()
                    if (bitmapChanged || painter === Slots.empty) {
                        painter = PainterFactory.create(bitmap, 1)
                        composer.updateRememberedValue(painter)
                    }
                    Images.image(
                        painter as Painter, "Last captured photo", EmptyModifier.INSTANCE, Alignment.center, scale,
                        1.0f, null, composer, 24624, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
