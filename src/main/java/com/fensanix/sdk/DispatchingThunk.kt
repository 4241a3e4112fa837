/*
 * Runs one of thirty deferred actions, picked by the id fixed at construction, and returns that
 * action's result or Unit. Each branch casts the two captured values, `first` and `second`, to the
 * types it needs, so a value of the wrong type ends in a ClassCastException when `invoke` runs,
 * not when the object is built. The actions cover UI callbacks, coroutine launches, dp size math,
 * searches through a composition's group table, flat-set iteration and building serializer
 * descriptors. Any id outside 0 to 28 falls through to the enum-descriptor branch at the end.
 */
package com.fensanix.sdk

import android.app.Activity
import android.content.Context
import com.telrotec.mobile.ui.LoginActivity
import com.fensanix.sdk.model.pojo.push.PushData
import com.fensanix.sdk.push.handler.delegates.GeneralPushMessageDelegate
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.`JivoWebSocketService$webSocketListener$1`
import com.fensanix.sdk.support.usecase.SdkConfigUseCase
import common.DescriptorBuilders
import common.LinkOpener
import descriptors.Descriptor
import descriptors.DescriptorKinds
import enumdescriptors.EnumValuesDescriptor
import enumdescriptors.EnumValuesSerializer
import enumdescriptors.GeneratedDescriptor
import errors.ErrorDialogs
import flatset.MutableFlatSet
import focus.FocusController
import formlist.FormFieldViewHolder
import formlist.FormFieldsAdapter
import formscreen.FormScreenState
import formscreen.ListScrollJob
import geometry.PackedSize
import insets.ClickHandler
import inspection.CompositionInspector
import inspection.SlotLocation
import inspection.SourcePaths
import io.ktor.client.engine.cio.CIOEngine
import io.ktor.client.engine.okhttp.b
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig
import keyboard.KeyboardController
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazylist.ListItemLayout
import lazylist.ListScrollState
import app.chart.CallbackDispatcher
import parsing.RangeNode
import preview.CounterEntry
import preview.PackedDpSize
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxFormUploadedFile
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.kmp.rpc.rpcmobile.RouteCard
import androidx.compose.runtime.MutableState
import runtime.SlotGroups
import runtime.StateObserver
import app.items.ValueHolder
import screens.ScreenModel
import screens.ScreenRefreshJob
import selection.SelectableAdapter
import selection.SelectableItem
import serializers.DescriptorElements
import serializers.FormValueSerializer
import socketevents.VerificationSerializer
import app.checkout.form.ResultFlow
import units.ActionClickListener
import units.Density

// Packed width and height that both hold the "unspecified" NaN marker
private const val UNSPECIFIED_SIZE = 0x7FC000007FC00000L

// Fallback edge length used when a size is not known
private const val DEFAULT_SIZE_DP = 180.0f

// Set in a metadata word when all eight of its slots are empty or deleted
private const val EMPTY_SLOTS_MASK = -0x7f7f7f7f7f7f7f80L

// One deferred action per id; the constructors fix the id and its two captured values.
class DispatchingThunk(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Secondary constructor that takes `second` before `id` and types `first` as String, then
     * passes all three on to the primary constructor in its own order.
     */
    constructor(second: Any?, id: Int, first: String) : this(id, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Branch results differ in type, so callers must know which id they built to use the
        // returned value.
        return when (id) {
            0 -> Jivo.initMessage(first as String, second as String)
            1 -> `JivoWebSocketService$webSocketListener$1`.onSocketEvent(
                first as VerificationSerializer,
                second as JivoWebSocketService
            )
            // Returns Unit instead of whatever `fail` returns.
            2 -> {
                (first as ResultFlow).fail(second as Throwable)
                Unit
            }
            3 -> GeneralPushMessageDelegate.createNotification(
                first as GeneralPushMessageDelegate,
                second as PushData
            )
            // Starts with the source and bounds sizes, each packed as two float bit patterns in
            // one Long with the width in the high 32 bits and the height in the low 32 bits.
            4 -> {
                // Size in dp: the source size fitted into the bounds, with fallbacks when either is unspecified
                val sizes = second as CounterEntry
                val density: Density = sizes.density
                val sourceSize = (sizes.sourceSize.value as PackedSize).packedValue
                val boundsSize = (sizes.boundsSize.value as PackedSize).packedValue
                val widthBits: Long
                val heightBits: Long
                // An unspecified source gives 180 by 180 dp whatever the bounds are.
                if (sourceSize == UNSPECIFIED_SIZE) {
                    widthBits = DEFAULT_SIZE_DP.toRawBits().toLong()
                    heightBits = DEFAULT_SIZE_DP.toRawBits().toLong()
                } else if (boundsSize != UNSPECIFIED_SIZE) {
                    val boundsWidth = Float.fromBits((boundsSize shr 32).toInt())
                    val sourceWidth = Float.fromBits((sourceSize shr 32).toInt())
                    val width = Math.min(boundsWidth, sourceWidth)
                    val height = if (boundsWidth < sourceWidth) {
                        Float.fromBits((boundsSize and 0xffffffffL).toInt())
                    } else {
                        val boundsHeight = Float.fromBits((boundsSize and 0xffffffffL).toInt())
                        sourceWidth * boundsHeight / boundsWidth
                    }
                    // Both edges are converted from pixels to dp through the density, then passed
                    // through `toDpValue`.
                    val widthDp = ActionClickListener.toDpValue(density.toDp(width))
                    val heightDp = ActionClickListener.toDpValue(density.toDp(height))
                    widthBits = widthDp.toRawBits().toLong()
                    heightBits = heightDp.toRawBits().toLong()
                } else {
                    widthBits = ActionClickListener.toDpValue(
                        density.toDp(Float.fromBits((sourceSize shr 32).toInt()))
                    ).toRawBits().toLong()
                    heightBits = DEFAULT_SIZE_DP.toRawBits().toLong()
                }
                // The height mask is needed because `toLong` sign-extends the raw bits, which
                // would otherwise overwrite the width half.
                PackedDpSize((widthBits shl 32) or (heightBits and 0xffffffffL))
            }
            5 -> {
                // Finds the group or slot holding the value and returns its source path
                val composition = (first as CompositionInspector).composition
                val table = composition.groupTable
                val result: List<Any?>
                // Without source info the table is not read at all and the result is empty.
                if (!composition.collectingSourceInfo) {
                    result = emptyList()
                } else {
                    val reader = table.openReader()
                    var location: SlotLocation? = null
                    try {
                        var group = 0
                        // Linear scan in group order that stops at the first match. Each group's
                        // node is checked before its slots, so a node match wins over a slot match
                        // in the same group.
                        search@ while (group < table.groupsSize) {
                            if (reader.isNode(group)) {
                                val node = reader.node(group)
                                // Matches by identity, either on the object itself or on a
                                // ValueHolder whose value is that object.
                                if (node === second || (node as? ValueHolder)?.value === second) {
                                    location = SlotLocation(group, null)
                                    break@search
                                }
                            }
                            val groups = reader.groups
                            val slotStart = SlotGroups.slotStart(group, groups)
                            val next = group + 1
                            // the group's slots end where the next group's slots start
                            val slotCount =
                                (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - slotStart
                            for (slotIndex in 0 until slotCount) {
                                val slot = reader.slot(group, slotIndex)
                                if (slot === second || (slot as? ValueHolder)?.value === second) {
                                    location = SlotLocation(group, slotIndex)
                                    break@search
                                }
                            }
                            group++
                        }
                    } finally {
                        // Closing in `finally` releases the reader even when a cast or lookup
                        // throws during the scan.
                        reader.close()
                    }
                    if (location != null) {
                        // Source info is checked again before a second reader is opened for path
                        // collection.
                        val path: List<Any?> = if (!composition.collectingSourceInfo) {
                            emptyList()
                        } else {
                            val pathReader = table.openReader()
                            try {
                                SourcePaths.collect(pathReader, location.group, location.slotIndex)
                            } finally {
                                pathReader.close()
                            }
                        }
                        // The path found inside this composition comes first, followed by the
                        // owner's path.
                        result = path + composition.ownerPath()
                    } else {
                        result = emptyList()
                    }
                }
                result
            }
            6 -> {
                val context = first as Context
                val card = second as RouteCard
                LinkOpener.open(context, card.destination)
                Unit
            }
            // Ids 7 to 10 pass both captured values, in the order shown, to the named static
            // helpers and return their results.
            7 -> CIOEngine.s0(second as CIOEngine, first as String)
            8 -> b(first as CoroutineContext, second as OutgoingContent.WriteChannelContent)
            9 -> Url.g(first as List<*>, second as Url)
            10 -> WebSocketExtensionsConfig.b(first as WebSocketExtensionFactory<*, *>, second as Function1<*, *>)
            // Returns the negated `<= 0` comparison, so a positive bottom value gives true.
            11 -> !((first as ClickHandler).bottom(second as Density) <= 0)
            12 -> {
                (second as (String) -> Any?).invoke(first as String)
                Unit
            }
            13 -> {
                val scope = first as CoroutineScope
                val state = second as ListScrollState
                // The launched block is a ListScrollJob built from the scroll state. The call
                // returns at once without waiting for the job.
                scope.launch(block = ListScrollJob(0, state, null))
                Unit
            }
            14 -> {
                val screenState = first as FormScreenState
                val alert = second as MutableState<String?>
                with(GxDslExtensions) {
                    // The alert param is removed from the form first, then the alert state is set
                    // to an empty string, not to null.
                    screenState.form.removeParam(GxFormParamKeyForm.ALERT)
                }
                alert.value = ""
                Unit
            }
            15 -> {
                val keyboard = first as KeyboardController?
                val focus = second as FocusController
                // Either hides the keyboard or clears focus, never both. Focus is cleared only
                // when no keyboard controller was captured.
                if (keyboard != null) {
                    keyboard.hide()
                } else {
                    FocusController.clearFocus(focus)
                }
                Unit
            }
            16 -> {
                // Index of the first visible item, moved on when more than half of it is scrolled away
                val state = first as ListScrollState
                val items = second as List<*>
                val layoutInfo = state.layoutInfo()
                // Stays 0 when no items are visible.
                var index = 0
                if (layoutInfo.visibleItems.isNotEmpty()) {
                    val item = layoutInfo.visibleItems.first() as ListItemLayout
                    // Moves to the next item when more than half of the first visible item is
                    // hidden. Example: size 100 and offset -60 hide 60, which is more than 50, so
                    // the index increases by one; offset -40 keeps it.
                    val shift = if (-item.offset <= item.size / 2) 0 else 1
                    // The result is kept within the index range of the captured list.
                    index = (item.index + shift).coerceIn(0, items.lastIndex)
                }
                index
            }
            // The captured values are passed in reverse order: the use case first, then the
            // string.
            17 -> SdkConfigUseCase.loadConfig(second as SdkConfigUseCase, first as String)
            18 -> {
                val digits = first as Ref.IntRef
                val node = second as RangeNode
                "Only found " + digits.element + " digits in a row, but need to parse " + node.describeExpected()
            }
            19 -> {
                val text = first as String
                val state = second as MutableState<String?>
                // Toggles the state: a null state takes the text, and any non-null state, even one
                // holding other text, becomes null.
                state.value = if (state.value == null) text else null
                Unit
            }
            20 -> {
                (first as (String?) -> Any?).invoke((second as GxFormUploadedFile).remoteUuid)
                Unit
            }
            21 -> {
                val activity = first as LoginActivity
                val pair = second as Pair<*, *>
                // The whole pair is handed to the activity unchanged.
                activity.onLoginResult(pair)
                Unit
            }
            22 -> {
                val adapter = first as SelectableAdapter
                val matcher = second as CallbackDispatcher
                // Finds the first item whose key the matcher accepts. The matcher's result is cast
                // to Boolean, and index becomes -1 when no item matches.
                var index = 0
                val iterator = adapter.items.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    if (matcher.invoke((iterator.next() as SelectableItem).key) as Boolean) {
                        break
                    }
                    index++
                }
                // The change notification is sent with whatever index the search produced,
                // including -1.
                adapter.notifyItemChanged(index)
                Unit
            }
            // Builds a class-kind descriptor with the given name and an empty descriptor array.
            // Its elements come from the serializer, starting at 0.
            23 -> DescriptorBuilders.build(
                first as String,
                DescriptorKinds.CLASS,
                emptyArray<Descriptor>(),
                DescriptorElements(second as FormValueSerializer, 0)
            )
            24 -> {
                val field = first as GxFormField
                val holder = second as FormFieldViewHolder
                val id = field.id
                if (id != null) {
                    val adapter = holder.bindingAdapter as? FormFieldsAdapter
                    if (adapter != null) {
                        // Every row whose id equals the field's id is refreshed, duplicates
                        // included. A null id or an adapter that is not a FormFieldsAdapter
                        // refreshes nothing.
                        adapter.fields.forEachIndexed { index, item ->
                            if ((item as GxFormField).id == id) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
                Unit
            }
            25 -> {
                // Builds the error dialog from the activity and the throwable, then shows it
                // straight away.
                ErrorDialogs.create(first as Activity, second as Throwable, null, 12).show()
                Unit
            }
            26 -> {
                val activity = second as HostFragmentActivity
                val link = first as String
                // The captured link string is opened from the host activity.
                LinkOpener.open(activity, link)
                Unit
            }
            27 -> {
                val scope = first as CoroutineScope
                val model = second as ScreenModel
                // Launches a refresh job for the screen model in the given scope and returns
                // without waiting for it.
                scope.launch(block = ScreenRefreshJob(model, null, 2))
                Unit
            }
            28 -> {
                // Passes every element of the flat set to the observer
                val set = first as MutableFlatSet
                val observer = second as StateObserver
                val elements = set.elements
                val metadata = set.metadata
                // Metadata is read in 64-bit words, each holding eight one-byte slot states. The
                // index of the last word to scan is the array size minus 2, so an array of fewer
                // than two words skips the loop.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if (((slot.inv() shl 7) and slot and EMPTY_SLOTS_MASK) != EMPTY_SLOTS_MASK) {
                            // Gives 8 for every word before the last and 7 for the last. Example:
                            // with lastIndex 5, i = 3 gives (-2).inv() = 1, then 1 ushr 31 = 0, so
                            // count is 8. With i = 5, 0.inv() = -1, then -1 ushr 31 = 1, so count
                            // is 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A slot byte with its top bit clear marks a full slot. Its
                                // element sits at index i*8+j.
                                if ((slot and 0xffL) < 128L) {
                                    observer.onValueChanged(elements[(i shl 3) + j])
                                }
                                // Shifts the next slot's byte into the low eight bits.
                                slot = slot shr 8
                            }
                            // A partial count happens only on the last word, so the loop ends
                            // there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }
            else -> {
                // Creates a descriptor sized to the number of enum values and adds each value's
                // name as an element, in declaration order, with the flag set to false.
                val serializer = second as EnumValuesSerializer
                val name = first as String
                val values = serializer.values
                val descriptor: GeneratedDescriptor = EnumValuesDescriptor(name, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }
        }
    }
}
