/*
 * Holds three captured arguments and a changed int. When invoked with a Composer, it calls one of
 * seventeen targets, chosen by kind. Most kinds pass first, second and third, in some order, to a
 * composable function, with updateChangedFlags(changed or 1) as its flags. Kinds 6 and 8 emit box
 * layout nodes inline instead. Kinds 6, 8, 11 and 15 use changed as a data value, not only as
 * flags.
 */
package app.compose.lambda

import runtime.*
import animation.FloatAnimatable
import app.chart.Density
import app.form3.ButtonComponents
import app.form3.FormFieldComposables
import app.formui.ModifierExtensions
import app.util2.MarkdownButtons
import app.dialog.CaptureRequest2
import app.chart.model.ChartModel
import components.ComponentSpec
import app.ui.components.MessageComposables
import app.ui.components.TextComponents
import graphics.Color2
import app.cert.AppUtilsKt
import items.ItemScope
import items.ItemSource
import app.lambdas2.BoxLayoutFactory
import app.chart.legend.ChartLegendKt
import markdown.MarkdownTextStyles
import app.meter.MeterAnalyzer
import app.meter.MeterScreen
import node.NodeSetters
import form.layout.LayoutNode
import app.render.NodeRenderer
import app.runtime.AppRequest
import ru.sellenex.api.form.GxFormChartData
import androidx.compose.runtime.Composer
import runtime.RuntimeHelpers
import app.ui5.AppRootScreens
import screens.ScreenState
import state.MapWrapper
import style.ButtonStyle
import androidx.compose.ui.text.TextStyle
import timeline.TimelineComposables
import app.toast.DismissMode
import app.toast.ToastComposables
import app.toast.ToastDismissTracker
import toast.ToastLayout
import app.toast.ToastQueue
import ui.Alignment
import ui.Alignment2
import ui.BoxKt
import androidx.compose.ui.Modifier
import ui.ModifierCompanion
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import androidx.compose.runtime.internal.ComposableLambda

// Restart lambda for several composables; kind selects the composable that is re-invoked.
class LambdaWrapper(
    @JvmField val changed: Int,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 4: content goes in first, key in second and holder in third, which matches the casts in
     * the kind 4 branch that call provide on third.
     */
    constructor(holder: MapWrapper, key: Any?, content: ComposableLambda, changed: Int) : this(changed, 4, content, key, holder)

    /**
     * The argument order differs from the primary constructor: the ComposableLambda passed third
     * here becomes first.
     */
    constructor(second: Any?, third: Any?, first: ComposableLambda, changed: Int, kind: Int) : this(changed, kind, first, second, third)

    /**
     * Kind 11: the flags parameter is dropped. changed is later passed to renderDataRows as a
     * plain argument.
     */
    constructor(model: ChartModel, changed: Int, modifier: Modifier, onSelect: Function1<*, *>, flags: Int) : this(changed, 11, model, modifier, onSelect)

    /**
     * Kind 8: changed is used as an index into pairs, not as a flags word.
     */
    constructor(animatable: FloatAnimatable, pairs: List<*>, changed: Int, render: Function4<*, *, *, *, *>) : this(changed, 8, animatable, pairs, render)

    /**
     * Kind 15: flags is dropped. changed is passed through as a plain argument, and the target
     * gets updateChangedFlags(1) as its flags.
     */
    constructor(queue: ToastQueue, mode: DismissMode, tracker: ToastDismissTracker, changed: Int, flags: Int) : this(changed, 15, queue, mode, tracker)

    /**
     * p1 must be a Composer and p2 an Int, or the casts throw ClassCastException. p2 is read only
     * by kinds 6 and 8, where it feeds the skip check.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = p1 as Composer
        val i = p2 as Int
        when (kind) {
            // Kind 0 differs from the other kinds: it ORs in 1 after updateChangedFlags rather
            // than before.
            0 -> (first as ComposableLambda).invokeWithTwoArgs(second, third, c, RuntimeHelpers.updateChangedFlags(changed) or 1)
            1 -> (first as MessageComposables).showDialog(second as String, third as Function0<Any>, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            2 -> TextComponents.DetailedText(first as String, second as ComponentSpec, third as Modifier, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            3 -> MarkdownButtons.MarkdownButton(first as ButtonStyle, second as MarkdownTextStyles, third as Modifier, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            4 -> (third as MapWrapper).provide(second, first as ComposableLambda, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            5 -> NodeRenderer.renderNodes(first as String, second as LayoutNode, third as TextStyle, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            6 -> {
                val innerScope = second as ItemSource
                val baseChanged = third as ItemScope
                val outerScope = first as ComposableLambda
                // The second argument is false only when the low two bits of i are exactly 2. For
                // example, i = 2 passes (0, false) and i = 3 passes (1, true). When the check
                // fails, the else branch skips to the group end.
                if (c.shouldExecute(i and 1, (i and 3) != 2)) {
                    val items = innerScope.elements()
                    // One box node is emitted per element of innerScope. Only the index is used;
                    // each node's content calls outerScope with the same baseChanged and changed
                    // values, plus that index and innerScope.
                    for ((index, _) in items.withIndex()) {
                        val policy = BoxLayoutFactory.rememberMeasurePolicy(Alignment.topStart, false)
                        // The compound key hash is folded from long to int. It is written to the
                        // node only when inserting or when it differs from the remembered value,
                        // so an unchanged key causes no setter call on recomposition.
                        val compositeKey = java.lang.Long.hashCode(c.compoundKeyHash)
                        val currentComposition = c.currentLocalMap()
                        val resolved = BoxKt.materializeModifier(ModifierCompanion.empty, c)
                        // After startReusableNode comes createNode when inserting or useNode when
                        // reusing. The setters then run in a fixed order: measure policy, local
                        // map, key hash, modifier. Only after that does the content group open.
                        c.startReusableNode()
                        if (c.inserting) {
                            c.createNode(NodeSetters.nodeFactory)
                        } else {
                            c.useNode()
                        }
                        RuntimeHelpers.applySetter(policy, NodeSetters.setMeasurePolicy, c)
                        RuntimeHelpers.applySetter(currentComposition, NodeSetters.setLocalMap, c)
                        if (c.inserting || c.rememberedValue() != compositeKey) {
                            c.updateRememberedValue(compositeKey); c.apply(compositeKey, NodeSetters.setCompositeKeyHash)
                        }
                        RuntimeHelpers.applySetter(resolved, NodeSetters.setModifier, c)
                        c.startReplaceGroup(1700717892)
                        outerScope.invoke(baseChanged, changed, index, innerScope, c, 0)
                        // The inner replace group closes first and the reusable node group second,
                        // so each iteration closes the two groups it opened.
                        c.endGroup(false)
                        c.endGroup(true)
                    }
                } else {
                    c.skipToGroupEnd()
                }
            }
            7 -> TimelineComposables.TimelineItems(first as Density, second as ArrayList<*>, third as Function4<Any?, Any?, Any?, Any?, Any?>, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            8 -> {
                val s = first as FloatAnimatable
                val f = second as List<*>
                val render = third as Function4<Any?, Any?, Any?, Any?, Any?>
                if (c.shouldExecute(i and 1, (i and 3) != 2)) {
                    // The animatable's current value, read as a Float, is the fraction passed to
                    // applyFraction. Each recomposition therefore picks up the latest animated
                    // value.
                    val fraction = (s.currentValue() as Number).toFloat()
                    val mod = ModifierExtensions.applyFraction(androidx.compose.foundation.layout.d_2.c, fraction)
                    val policy = BoxLayoutFactory.rememberMeasurePolicy(Alignment.topStart, false)
                    val compositeKey = java.lang.Long.hashCode(c.compoundKeyHash)
                    val currentComposition = c.currentLocalMap()
                    val resolved = BoxKt.materializeModifier(mod, c)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(NodeSetters.nodeFactory)
                    } else {
                        c.useNode()
                    }
                    RuntimeHelpers.applySetter(policy, NodeSetters.setMeasurePolicy, c)
                    RuntimeHelpers.applySetter(currentComposition, NodeSetters.setLocalMap, c)
                    if (c.inserting || c.rememberedValue() != compositeKey) {
                        c.updateRememberedValue(compositeKey); c.apply(compositeKey, NodeSetters.setCompositeKeyHash)
                    }
                    RuntimeHelpers.applySetter(resolved, NodeSetters.setModifier, c)
                    // changed is the position in the pairs list. f[idx] throws if that position is
                    // out of range, and a null entry emits the box with no content.
                    val idx = changed
                    val pair = f[idx] as Pair<Any?, Any?>?
                    if (pair == null) {
                        // The null and non-null paths use different group keys. A switch between
                        // them therefore replaces the group instead of reusing slots laid out for
                        // the other shape.
                        c.startReplaceGroup(-2138437958)
                    } else {
                        c.startReplaceGroup(-2138437957)
                        c.startReplaceGroup(623755819)
                        // render receives only the pair's second component and the index. The
                        // trailing 0 is its changed flags.
                        render.invoke(pair.second, idx, c, 0)
                        c.endGroup(false)
                    }
                    c.endGroup(false)
                    c.endGroup(true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            9 -> ButtonComponents.renderBaseline(first as List<Any?>, second as ChartModel, third as GxFormChartData, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            10 -> FormFieldComposables.renderValidationMark(first as Boolean?, second as String, third as String, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            // changed is forwarded here as an ordinary argument, so the flags word is the constant
            // 385 rather than a value derived from changed.
            11 -> ChartLegendKt.renderDataRows(first as ChartModel, changed, second as Modifier, third as Function1<Double, Any>, c, RuntimeHelpers.updateChangedFlags(385))
            12 -> AppUtilsKt.HtmlView(first as String, second as Color2, third as Modifier, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            13 -> AppRootScreens.showStateTab(first as AppRequest, second as ScreenState, third as Function0<Any>, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            14 -> ToastLayout.ToastContainer(second as Alignment2, third as Modifier, first as ComposableLambda, c, RuntimeHelpers.updateChangedFlags(changed or 1))
            // As with kind 11, changed is passed as a plain argument and the flags word is built
            // from 1 alone.
            15 -> ToastComposables.ToastVisibilityEffect(first as ToastQueue, second as DismissMode, third as ToastDismissTracker, changed, c, RuntimeHelpers.updateChangedFlags(1))
            else -> MeterScreen.cameraControls(first as CaptureRequest2, second as MeterAnalyzer, third as Modifier, c, RuntimeHelpers.updateChangedFlags(changed or 1))
        }
        // Every kind returns Unit, including the kinds that skip.
        return kotlin.Unit
    }
}
