/*
 * Routes each value emitted into a flow to one of several branches chosen by the constructor's
 * kind, and casts downstream and context to whatever types that branch needs. Some branches
 * transform a value and forward it to a downstream FlowCollector: session routes become ids,
 * results become form pairs, interactions are re-based in time, and there are back-stack checks,
 * index lookups and dismissal sets. Other branches act on state directly, such as a text field, an
 * offset animation, map renderers, previews or toast dismissal. A kind paired with downstream or
 * context objects of the wrong types makes emit throw ClassCastException.
 */
package app.form2

import app.animation.FloatAnimatable
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.Interaction
import app.map.MapRenderer
import app.map.MapRendererProvider
import app.map.MapScreenViewModel
import app.map.MapViewModel
import app.node.NodeInvalidation
import app.reducer.ReducerState
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import app.runtime.successOrNull
import app.runtime.SessionState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.time.elapsedSinceMs
import app.animation.set
import androidx.compose.ui.geometry.Offset
import app.toast.IndexTable
import app.toast.StatefulToast
import app.toast.ToastDismissTracker
import app.toast.ToastQueue
import app.ui.components.SettingsComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions

// ===== FormFlowCollector.kt =====

class FormFlowCollector(val kind: Int, val downstream: Any?, val context: Any?) : FlowCollector<Any?> {
    /**
     * Runs inside the collecting coroutine, so a branch that suspends, by emitting downstream or
     * by snapping an animation, delays the flow's next value until it finishes.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val dest = (downstream as FlowCollector<String?>)
                // A result that is not a success gives a null body, so the branch falls through
                // and emits null.
                val body = (value as GxResult<*>).asSuccess()?.value as SessionState?
                var id: String? = null
                if (body != null) {
                    // The id is emitted only when the session route equals the form's
                    // ANIMATE_ON_BACK_ROUTE param and the id argument is present. Every other
                    // value emits null, so downstream always receives exactly one item per session
                    // value.
                    val rid = GxDslExtensions.getParam((context as FormBackgroundViewModel).formData.form, GxFormParamKeyForm.ANIMATE_ON_BACK_ROUTE)
                    val arg = body.arguments["id"] as String?
                    if (body.route == rid && arg != null) id = arg
                }
                dest.emit(id)
            }
            // Any non-empty string reloads the text field from the field's current value, mapped
            // to its possible-value name. An empty string leaves the text as it is.
            1 -> { if ((value as String).isNotEmpty()) { (context as MutableState<TextFieldValue>).value = (SettingsComponents.toTextValue((downstream as GxFormField).value?.let { GxDslExtensions.toGxPossibleValue(it)?.name })) } }
            2 -> {
                val duration = (value as Offset).packedValue
                val owner = downstream as FloatAnimatable<Offset>
                val current = (owner.value).packedValue
                // Animate only when both packed values are specified and their low float components differ
                val needSet = (current and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (duration and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits((current and 0xffffffffL).toInt()) != Float.fromBits((duration and 0xffffffffL).toInt())
                // When animating, set runs in a new coroutine on the context scope, so emit
                // returns without waiting for it. Otherwise snapTo jumps to the target inside
                // emit.
                if (needSet) (context as CoroutineScope).launch { owner.set(Offset(duration), null) } else { owner.snapTo(Offset(duration)) }
            }
            3 -> {
                val dest = (downstream as FlowCollector<Pair<GxFormViewModel, GxForm>>)
                val form = (value as GxResult<*>).successOrNull()?.value as GxForm?
                val pair = if (form != null) Pair(context as GxFormViewModel, form) else null
                // Failures produce no emission at all here, unlike kind 0, which emits null.
                if (pair != null) dest.emit(pair)
            }
            // A press lazily creates and caches the renderer factory, then builds a fresh renderer
            // wired with the view model's tile limits, theme colour, grid setting and handlers,
            // and publishes it. Release and cancel reset the current renderer, if any. All other
            // interactions go to the tile controller with the context scope.
            4 -> { val event = value as Interaction; val vm = downstream as MapViewModel; if (event is PressInteraction.Press) { val fact = if (vm.rendererFactory == null) { val created = MapRendererProvider.factory(vm._platform); vm.rendererFactory = created; created } else vm.rendererFactory!!; val renderer = fact.create(vm); renderer.attachHandlers(event, vm.maxTiles, vm.maxLoad, vm.tileMemoryKB, (vm._mapTheme.value).mainColor, (vm._mapSettings.value).showTileGrid, vm.mapHandlers); vm._renderer.value = renderer } else if (event is PressInteraction.Release) (vm._renderer.value as MapRenderer?)?.reset() else if (event is PressInteraction.Cancel) (vm._renderer.value as MapRenderer?)?.reset() else vm.tileController.handleEvent(event, context as CoroutineScope) }
            // Presses go to showPreview when externalPreview is set, and otherwise to the preview
            // state. Other interactions go to barcodeDelegate, which is built once, after
            // invalidating the view model, and then reused.
            5 -> { val event = value as Interaction; val vm = downstream as MapScreenViewModel; if (event is PressInteraction) { if (vm.externalPreview) vm.showPreview(event) else vm._previewState.dispatch(event) } else { val scope = context as CoroutineScope; val delegate = vm.barcodeDelegate ?: { val adapter = RippleStateLayer(vm._modeController, vm._adapterSettings); NodeInvalidation.invalidate(vm); vm.barcodeDelegate = adapter; adapter }(); delegate.handleEvent(event, scope) } }
            6 -> {
                val state = context as ReducerState
                val gestureJobs = state._gestureJobs
                val dest = downstream as FlowCollector<Any?>
                val ev = value as Interaction
                // Presses are re-based on the state's origin; their releases and cancels are remapped to the re-based press
                val out = when (ev) {
                    is PressInteraction.Press -> {
                        val timed = PressInteraction.Press(ev.pressPosition.elapsedSinceMs(state._initialTimestamp))
                        // The original press is the key, so its later Release or Cancel, whose
                        // press field points at that original, finds and removes the timed copy.
                        // Releases or cancels with no stored press pass through unchanged.
                        gestureJobs[value] = timed
                        timed as Interaction
                    }
                    is PressInteraction.Cancel -> (gestureJobs.remove(ev.press) as PressInteraction.Press?)?.let { PressInteraction.Cancel(it) } ?: ev
                    is PressInteraction.Release -> (gestureJobs.remove(ev.press) as PressInteraction.Press?)?.let { PressInteraction.Release(it) } ?: ev
                    else -> ev
                }
                dest.emit(out)
            }
            7 -> {
                val state = context as AppRequest
                val dest = downstream as FlowCollector<Boolean>
                val result = value as GxResult<*>
                // Emits true only when the current form's network back stack, treated as empty if
                // absent, and the destination stack are both empty.
                val stack = (state.regularDestination().current.value as GxFormViewModel?)?.network?.backStack?.value as List<*>?
                dest.emit((stack ?: emptyList<Any?>()).isEmpty() && (state.regularDestination().stack.value as List<*>).isEmpty())
            }
            8 -> {
                downstream as FlowCollector<Any?>
                val map = value as Map<*, *>
                // Looks up key 0 in the table's indexes map and emits nothing when that key is
                // absent.
                val db = (((context as IndexTable).indexes).value as Map<*, *>)[0]
                if (db != null) (downstream as FlowCollector<Any?>).emit(db)
            }
            // The list serves only as a trigger: each emission forwards a fresh result of the
            // tracker.
            9 -> { value as List<*>; (downstream as FlowCollector<Any?>).emit((context as ToastDismissTracker).invoke()) }
            else -> { val toast = value as StatefulToast; val dismissed = (downstream as ToastDismissTracker).invoke(); val qq = context as ToastQueue; if (!dismissed.contains(qq.toastsView.indexOf(toast))) qq.dismiss(toast.toast.id) }
        }
    }
}
