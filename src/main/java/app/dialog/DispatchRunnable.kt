/*
 * Runs one action on an untyped target, chosen by kind: kinds 0 to 21 each cast target to their
 * own type, and any other kind treats it as a set of subscribers to detach. Kind 2 diffs a form's
 * stored semantics snapshot against the current nodes, queuing disappear events and
 * content-description changes, then stores the current nodes as the next baseline. Kind 12 folds
 * queued keyboard commands into one input restart and one show or hide. Kind 13 loads an emoji
 * font and reports the outcome to a callback under a lock. Several short kinds make a single
 * start, close, flush or release call.
 */
package app.dialog

import android.graphics.Typeface
import android.hardware.camera2.CameraDevice
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.camera.BottomSheet
import app.camera.CameraStates
import app.camera.KeySet
import app.camera.LoadAppContinuation
import app.camera.PendingQueue
import app.camera.Subscriber
import app.camera2.CameraController
import app.capture.CaptureEvent
import app.capture.FormComposables
import app.capture.SemanticsDiff
import app.card.WrappedCallback
import app.check.ArrayUtils
import app.emoji.FontRequestState
import app.files.FileItemBinding
import app.callback.ActionRowHolder
import app.form.CheckStep
import app.ime.SoftKeyboardController
import app.input.EntryValueIterator
import app.input.TypedWrapperKind
import app.keyboard.KeyboardHolder
import app.map.MapRenderer
import app.metadata.EmojiState
import app.observer.SemanticsRecord
import app.observer.SignedData
import app.semantics.SemanticsKey
import app.semantics.SemanticsKeys
import app.sheet.SheetState
import app.stream.StreamOutput
import app.util2.AuthenticatorSupport
import app.util2.RangeScanner
import app.support.TraceLabels
import app.support.TypefaceState
import app.surface.SurfaceEntry
import app.surface.SurfaceOutput
import app.surface.SurfaceProcessor
import app.swipe.SettleRunnable
import app.tasks.TaskScheduler
import app.text.SemanticsItem
import app.typeface.TypefaceFactory
import app.ui6.UserRequestsFragment
import app.util2.SemanticsUtils
import app.views.ViewMode
import com.google.android.material.sidesheet.SideSheetBehavior
import com.fensanix.sdk.logger.LogsRepositoryImpl as JivoLogsRepositoryImpl

/**
 * Runs one of several actions on [target], selected by [kind].
 */
class DispatchRunnable(

    @JvmField val target: Any?,

    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        // Each branch casts target itself, so target's type must match kind; every kind above 21,
        // and every negative one, falls to the subscriber-set branch at the end.
        when (kind) {
            0 -> {
                (target as CameraController).start()
            }
            1 -> {
                (target as CheckStep).execute()
            }
            2 -> {
                val a = target as FormComposables
                // Nothing runs unless isChanged() reports a change; otherwise the snapshot map,
                // previousRoot and checkingForChanges stay as they were.
                if (a.isChanged()) {
                    val view = a.view
                    view.remeasure(true)
                    // s holds the previous pass's record per node id; it is read for
                    // disappearances and old text, then cleared and refilled from the current
                    // nodes, so the three loops below must keep this order.
                    val s = a.nodeSnapshots
                    // Open-addressing tables: each metadata long holds 8 slot bytes, a byte below 128 is a full slot.
                    // Groups whose slots are all empty or deleted are skipped.
                    val oldIds = s.keys
                    val oldMeta = s.metadata
                    // Groups are scanned from 0 up to oldLast inclusive; with fewer than two
                    // metadata longs oldLast is negative and the scan is skipped.
                    val oldLast = oldMeta.size - 2
                    if (oldLast >= 0) {
                        var i = 0
                        while (true) {
                            var bits = oldMeta[i]
                            if ((bits.inv() shl 7) and bits and -9187201950435737472L != -9187201950435737472L) {
                                // n is 8 for every group before oldLast and 7 for the last one: at
                                // i == oldLast, (0).inv() is -1, and its top bit shifted down
                                // gives 1.
                                val n = 8 - (i - oldLast).inv().ushr(31)
                                for (w in 0 until n) {
                                    // The low byte describes the slot being examined; bits shifts
                                    // right by 8 per slot, so w walks the group's slots in order.
                                    if ((bits and 0xffL) < 128L) {
                                        // The slot index is group times 8 plus w; for example,
                                        // group 2, slot 3 reads oldIds[19].
                                        val k = oldIds[(i shl 3) + w]
                                        // An id present in the last pass but absent now queues a
                                        // VIEW_DISAPPEAR event stamped with eventTime and signals
                                        // the channel once per such id; trySend does not suspend.
                                        if (!a.currentNodes().containsKey(k)) {
                                            a.pendingEvents.add(CaptureEvent(k, a.eventTime, SemanticsDiff.VIEW_DISAPPEAR, null))
                                            a.eventChannel.trySend(Unit)
                                        }
                                    }
                                    bits = bits shr 8
                                }
                                // Only the last group yields n == 7, so this exits right after it;
                                // the check below handles the case where the last group was
                                // skipped.
                                if (n != 8) break
                            }
                            if (i == oldLast) break
                            i++
                        }
                    }
                    // compareSemantics runs between the disappearance scan and the text scan, and
                    // compares the live root against previousRoot from the last pass.
                    a.compareSemantics(view.semanticsOwner.rootNode(), a.previousRoot)
                    val e = a.currentNodes()
                    val ids = e.keys
                    val meta = e.metadata
                    val last = meta.size - 2
                    if (last >= 0) {
                        var j = 0
                        while (true) {
                            var bits = meta[j]
                            // The same group skip test and slot walk as above, now over the
                            // current node map.
                            if ((bits.inv() shl 7) and bits and -9187201950435737472L != -9187201950435737472L) {
                                val n = 8 - (j - last).inv().ushr(31)
                                for (w in 0 until n) {
                                    if ((bits and 0xffL) < 128L) {
                                        val v1 = ids[(j shl 3) + w]
                                        // oldRecord is null for a node that is new since the last
                                        // pass, and that decides which branch below reports text.
                                        val oldRecord = s.get(v1) as SemanticsRecord?
                                        val node = (e.get(v1) as SignedData?)?.node
                                            ?: throw ArrayUtils.newException("no value for specified key")
                                        val nodeId = node.nodeId
                                        val newConfig = node.config
                                        val props = newConfig.props
                                        // A new node reports its content description without
                                        // comparing, as soon as that key appears among its
                                        // config's props.
                                        if (oldRecord == null) {
                                            val propKeys = props.keys
                                            val propMeta = props.metadata
                                            val propLast = propMeta.size - 2
                                            if (propLast >= 0) {
                                                var k = 0
                                                while (true) {
                                                    var propBits = propMeta[k]
                                                    if ((propBits.inv() shl 7) and propBits and -9187201950435737472L
                                                        != -9187201950435737472L
                                                    ) {
                                                        val m = 8 - (k - propLast).inv().ushr(31)
                                                        for (x in 0 until m) {
                                                            if ((propBits and 0xffL) < 128L) {
                                                                val propKey = propKeys[(k shl 3) + x] as SemanticsKey
                                                                val textKey = SemanticsKeys.ContentDescription
                                                                // Only the ContentDescription key matters; every
                                                                // other prop key is passed over.
                                                                if (propKey == textKey) {
                                                                    val list = SemanticsUtils.getValue(newConfig, textKey) as List<*>?
                                                                    val propVal = if (list != null) list.firstOrNull() as SemanticsItem? else null
                                                                    a.notifyTextChanged(nodeId, propVal.toString())
                                                                }
                                                            }
                                                            propBits = propBits shr 8
                                                        }
                                                        if (m != 8) break
                                                    }
                                                    if (k == propLast) break
                                                    k++
                                                }
                                            }
                                        } else {
                                            // An existing node reports only when the first
                                            // content-description item differs from the old
                                            // record's, compared with equals through !=.
                                            val propKeys = props.keys
                                            val propMeta = props.metadata
                                            val propLast = propMeta.size - 2
                                            if (propLast >= 0) {
                                                var k = 0
                                                while (true) {
                                                    var propBits = propMeta[k]
                                                    if ((propBits.inv() shl 7) and propBits and -9187201950435737472L
                                                        != -9187201950435737472L
                                                    ) {
                                                        val m = 8 - (k - propLast).inv().ushr(31)
                                                        for (x in 0 until m) {
                                                            if ((propBits and 0xffL) < 128L) {
                                                                val propKey = propKeys[(k shl 3) + x] as SemanticsKey
                                                                val textKey = SemanticsKeys.ContentDescription
                                                                if (propKey == textKey) {
                                                                    val oldList = SemanticsUtils.getValue(oldRecord.config, textKey) as List<*>?
                                                                    val oldVal = if (oldList != null) oldList.firstOrNull() as SemanticsItem? else null
                                                                    val newList = SemanticsUtils.getValue(newConfig, textKey) as List<*>?
                                                                    val newVal: SemanticsItem?
                                                                    if (newList != null) {
                                                                        newVal = newList.firstOrNull() as SemanticsItem?
                                                                    } else {
                                                                        newVal = null
                                                                    }
                                                                    // Example: an old first item equal to the new one
                                                                    // makes no call; an old null with a new item present
                                                                    // calls with the new item's text.
                                                                    if (oldVal != newVal) a.notifyTextChanged(nodeId, newVal.toString())
                                                                }
                                                            }
                                                            propBits = propBits shr 8
                                                        }
                                                        if (m != 8) break
                                                    }
                                                    if (k == propLast) break
                                                    k++
                                                }
                                            }
                                        }
                                    }
                                    bits = bits shr 8
                                }
                                if (n != 8) break
                            }
                            if (j == last) break
                            j++
                        }
                    }
                    // Clearing and rebuilding s makes this pass's nodes the baseline for the next
                    // pass; each value is read from the same slot index as its key.
                    s.clear()
                    val nc = a.currentNodes()
                    val newIds = nc.keys
                    val sv = nc.values
                    val newMeta = nc.metadata
                    val newLast = newMeta.size - 2
                    if (newLast >= 0) {
                        var i = 0
                        while (true) {
                            var bits = newMeta[i]
                            if ((bits.inv() shl 7) and bits and -9187201950435737472L != -9187201950435737472L) {
                                val n = 8 - (i - newLast).inv().ushr(31)
                                for (w in 0 until n) {
                                    if ((bits and 0xffL) < 128L) {
                                        val slot = (i shl 3) + w
                                        val k = newIds[slot]
                                        val value = sv[slot] as SignedData
                                        // Each record pairs the node with the current node map, as
                                        // the new previousRoot does below.
                                        s.set(k, SemanticsRecord(value.node, a.currentNodes()))
                                    }
                                    bits = bits shr 8
                                }
                                if (n != 8) break
                            }
                            if (i == newLast) break
                            i++
                        }
                    }
                    // checkingForChanges is cleared only here, after a completed pass; when
                    // isChanged() is false it is left untouched.
                    a.previousRoot = SemanticsRecord(view.semanticsOwner.rootNode(), a.currentNodes())
                    a.checkingForChanges = false
                }
            }

            3 -> {
                val messaging = target as com.google.firebase.messaging.x_2
                (messaging.s as TaskScheduler)
                    .post(WrappedCallback(messaging, 13))
            }
            4 -> {
                MapRenderer.refresh(target as MapRenderer)
            }
            5 -> {
                (target as SurfaceOutput).close()
            }
            // released is set before flush(), so the flag is already true while flush runs.
            6 -> {
                (target as SurfaceProcessor).released = true
                (target as SurfaceProcessor).flush()
            }
            7 -> {
                // A null items map makes this a no-op; otherwise every entry is released in the
                // map's iteration order.
                val items = (target as FileItemBinding).items
                if (items != null) {
                    for (entry in items.values) {
                        (entry as SurfaceEntry).release()
                    }
                }
            }
            // closed is set before flush(), so the flag is already true while flush runs.
            8 -> {
                (target as StreamOutput).closed = true
                (target as StreamOutput).flush()
            }
            9 -> {
                // A null entries map makes this a no-op; otherwise every entry is released.
                val entries = (target as ActionRowHolder).entries
                if (entries != null) {
                    for (entry in entries.values) {
                        (entry as SurfaceEntry).release()
                    }
                }
            }
            10 -> {
                JivoLogsRepositoryImpl.a(target as JivoLogsRepositoryImpl)
            }
            11 -> {
                (target as androidx.room.a_2).invoke()
            }
            // Replays the queued keyboard commands once, and leaves commands empty on both the
            // early-return path and the normal path.
            12 -> {
                val inputConnection = target as EntryValueIterator
                val editorInfo = inputConnection.imeHelper
                inputConnection.scheduledRunnable = null

                val commands = inputConnection.commands
                val outAttrs = inputConnection.view

                // Another focused text editor takes over: drop the queued commands.
                if (!outAttrs.isFocused && outAttrs.rootView.findFocus()?.onCheckIsTextEditor() == true) {
                    commands.clear()
                    return
                }

                // Both flags stay null until an op sets them, and null means no action: no input
                // restart for ignoreKeyboard, and no show or hide for requestShow.
                var ignoreKeyboard: Boolean? = null
                var requestShow: Boolean? = null

                val ops = commands.content
                val size = commands.size
                // Ops fold from left to right, so later ops override earlier ones. Example: an
                // ordinal-1 op followed by a ShowKeyboard op leaves ignoreKeyboard false, so
                // requestShow stays false and the keyboard is hidden. Ordinals outside 0 to 3
                // change nothing.
                for (i in 0 until size) {
                    val op = ops[i] as TypedWrapperKind
                    when (op.ordinal) {
                        0 -> {
                            ignoreKeyboard = true
                            requestShow = true
                        }
                        1 -> {
                            ignoreKeyboard = false
                            requestShow = false
                        }
                        2, 3 -> {
                            // Once an ordinal-1 op has set ignoreKeyboard to false, later show or
                            // hide ops are ignored; an ordinal-0 op resets both flags to true and
                            // lets such ops act again.
                            if (ignoreKeyboard != false) {
                                requestShow = op == TypedWrapperKind.ShowKeyboard
                            }
                        }
                    }
                }
                commands.clear()

                // The input restart runs before show or hide when ignoreKeyboard is true and after
                // it when false, and does not run at all when it is null.
                if (ignoreKeyboard == true) {
                    ((editorInfo.imm as Lazy<*>).value as InputMethodManager).restartInput(editorInfo.view as View)
                }
                if (requestShow != null) {
                    if (requestShow) {
                        ((editorInfo.keyboard as KeyboardHolder).controller as SoftKeyboardController).show()
                    } else {
                        ((editorInfo.keyboard as KeyboardHolder).controller as SoftKeyboardController).hide()
                    }
                }
                if (ignoreKeyboard == false) {
                    ((editorInfo.imm as Lazy<*>).value as InputMethodManager).restartInput(editorInfo.view as View)
                }
            }
            13 -> {
                // Returns at once, without fetching, when no callback is registered on entry.
                val fontRequestState = target as FontRequestState
                synchronized(fontRequestState.lock) {
                    if (fontRequestState.callback == null) {
                        return
                    }
                }
                // Any Throwable from the fetch, the result check or the build becomes throwable
                // and is passed to onFailed; the success path returns before that point.
                val throwable: Throwable = try {
                    val fontInfo = fontRequestState.fetchFont()

                    val resultCode: Int = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(fontRequestState.lock) {}
                    }
                    // Any non-zero resultCode, including 2, fails the load.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // On failure the catch ends the outer buildTypeface section, and on success
                    // the endSection after the block ends it, so it is closed once either way.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Trace.beginSection(TraceLabels.sectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface: Typeface? = try {
                            // The nested createFromFontInfo section is ended in finally, whether
                            // or not create throws.
                            TypefaceFactory.impl.create(fontRequestState.context, arrayOf(fontInfo), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = TypefaceState.mapFile(fontRequestState.context, fontInfo.uri)
                        // Both the typeface and the mapped buffer are required; if either is null,
                        // the load fails.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiState(
                                typeface,
                                RangeScanner.read(buffer)
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } catch (q: Throwable) {
                        Trace.endSection()
                        throw q
                    }
                    Trace.endSection()
                    // callback is read again under the lock; if it has become null, onLoaded is
                    // skipped but cleanup still runs.
                    synchronized(fontRequestState.lock) {
                        fontRequestState.callback?.onLoaded(metadata)
                    }
                    fontRequestState.cleanup()
                    return
                } catch (q: Throwable) {
                    q
                }
                synchronized(fontRequestState.lock) {
                    fontRequestState.callback?.onFailed(throwable)
                }
                // cleanup() runs after onFailed here, just as it does after onLoaded on the
                // success path.
                fontRequestState.cleanup()
            }
            14 -> {
                (target as UserRequestsFragment).runCatching {
                    swipeRefresh.isRefreshing = false
                }
            }
            15 -> {
                val a2 = target as SheetState
                // settlePosted is cleared before either settle call is made.
                a2.settlePosted = false
                val b = a2.behavior as SideSheetBehavior<*>
                if (b.i?.shouldSettle() == true) {
                    a2.settleTo(a2.targetState)
                } else if (b.h == 2) {
                    b.s(a2.targetState)
                }
            }
            16 -> {
                val a3 = target as BottomSheet
                // Both flags are cleared before the state is examined and logged.
                a3.configAndClosePending = false
                a3.configAndCloseRunning = false
                a3.debugLog("OpenCameraConfigAndClose is done, state: " + CameraStates.name(a3.state), null)
                val stateCode = CameraStates.code(a3.state)
                // Codes 1 and 4 pass whether openSessions is empty to the check and then finish
                // the close; code 6 schedules a reopen on a non-zero errorCode and otherwise calls
                // tryOpen(false); any other code only logs.
                if (stateCode == 1 || stateCode == 4) {
                    AuthenticatorSupport.check(
                        null,
                        a3.openSessions.isEmpty()
                    )
                    a3.finishClose()
                } else if (stateCode == 6) {
                    val resultCode = a3.errorCode
                    if (resultCode != 0) {
                        a3.debugLog("OpenCameraConfigAndClose in error: " + BottomSheet.errorName(resultCode), null)
                        a3.reopenScheduler.schedule()
                    } else {
                        a3.tryOpen(false)
                    }
                } else {
                    a3.debugLog("OpenCameraConfigAndClose finished while in state: " + CameraStates.name(a3.state), null)
                }
            }
            17 -> {
                (target as CameraDevice).close()
            }
            18 -> {
                val it = target as SettleRunnable
                // Nothing happens when dismissOnEnd is set. Otherwise, whether camera state is 7
                // or 6 goes to the check, and a key set that canReopen force-opens while any other
                // tries a normal open, both passing true.
                if (!it.dismissOnEnd) {
                    val bsb = it.target as KeySet
                    AuthenticatorSupport.check(
                        null,
                        (bsb.camera.state == 7 || bsb.camera.state == 6)
                    )
                    if ((it.target as KeySet).canReopen()) (it.target as KeySet).camera.tryForceOpen(true)
                    else (it.target as KeySet).camera.tryOpen(true)
                }
            }
            19 -> {
                (target as LoadAppContinuation).pending.flush()
            }
            20 -> {
                (target as ViewMode).clear()
            }
            21 -> flushPending()
            else -> {
                // This is the fallback for every kind not listed above: target must be a
                // LinkedHashSet of Subscribers, and each one is detached by passing itself to its
                // own detach.
                for (entry in target as LinkedHashSet<*>) {
                    val subscriber = entry as Subscriber
                    subscriber.detach(subscriber)
                }
            }
        }
    }

    /**
     * Flushes and empties the pending list under queue.lock; an empty list returns without calling
     * flush.
     */
    private fun flushPending() {
        val queue = target as PendingQueue
        synchronized(queue.lock) {
            if (queue.pending.isEmpty()) {
                return
            }
            try {
                queue.flush(queue.pending)
            } finally {
                queue.pending.clear()
            }
        }
    }
}
