/*
 * Packs the arguments of many different composable calls into one (Composer, Int) function and
 * picks the body by kind each time it is invoked. The secondary constructors only reorder their
 * arguments into the private primary one. So content, payload and extra mean something different
 * for each kind, and invoke casts them back; a kind paired with the wrong argument types fails
 * with ClassCastException during composition. Kinds 0 to 3 forward to other composables, kinds 7
 * and 8 remember a helper before emitting a box or subcompose layout, and kinds 4, 5, 6 and the
 * fallback emit layout nodes directly. Every node they emit follows one order: start a reusable
 * node, create or reuse it, set measure policy, local map, composite key hash and modifier, emit
 * children, then close the group.
 */
package app.material

import runtime.*
import animation.ValueReader
import app.observer.AndroidComposeView
import app.observer.CompositionLocals
import app.observer.ProvidedValues
import gestures.ScrollState
import graphics.ComposeShape
import app.compose.lambda.ComposableLambda
import lambdas.ComposableLambdas
import layout.Arrangement
import layout.Boxes
import layout.Insets
import app.lambdas2.IntrinsicSize
import layout.LinearMeasurePolicies
import layout.LinearScopeImpl
import androidx.compose.foundation.layout.PaddingValues
import layout.Spacers
import layout.WindowInsetsPadding
import measure.SubcomposeLayouts
import node.NodeOwner
import node.NodeSetters
import props.SemanticsBlocks
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import runtime.ComposerEmpty
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.util2.ScrollModifiers
import semantics.SemanticsModifiers
import app.ui.lambda2.ProfileSession
import theme.ContentStyles
import tokens.BarTokens
import tokens.TextTokens
import ui.Alignment
import ui.ComposedModifiers
import androidx.compose.ui.Modifier
import ui.ModifierCompanion
import app.ui4.ChipComponents
import widgets.ColorTokens
import widgets.ContainerDrawer
import widgets.ContentPaddings
import widgets.Dimensions
import widgets.ElevationTokens
import widgets.IndicatorColors
import widgets.IndicatorLayerBlock
import widgets.SlotContent
import widgets.SlotsMeasure
import widgets.Spacing
import widgets.TypographyTokens

/**
 * Fields are untyped; the cast that each branch of invoke applies fixes which type each one must
 * hold for a given kind.
 */
class ContentLambda private constructor(
    val kind: Int,
    val content: Any?,
    val payload: Any?,
    val extra: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Always builds kind 3, the ChipComponents.layout call, whatever kind is passed; content,
     * payload and extra keep the order given.
     */
    constructor(
        content: ComposableLambda,
        payload: Modifier,
        extra: ComposableLambda,
        kind: Int,
    ) : this(3, content, payload, extra)

    /**
     * Passes kind through unchanged. extra may be null only for kinds that cast it to a nullable
     * type, such as 6; kind 8 casts it to a non-null Function3 and would fail.
     */
    constructor(
        content: ComposableLambda,
        payload: Function2<*, *, *>,
        extra: Function3<*, *, *, *>?,
        kind: Int,
    ) : this(kind, content, payload, extra)

    /**
     * Takes payload and extra first and content third, so callers must follow this order rather
     * than the primary one.
     */
    constructor(
        payload: Any?,
        extra: Any?,
        content: Any?,
        kind: Int,
    ) : this(kind, content, payload, extra)

    /**
     * Same argument order as the previous constructor, with content typed as a Function2; the
     * fourth Int is dropped.
     */
    constructor(
        payload: Any?,
        extra: Any?,
        content: Function2<*, *, *>,
        ignored: Int,
        kind: Int,
    ) : this(kind, content, payload, extra)

    /**
     * p2 carries the caller's changed bits. Only kind 1, kinds 4 to 8 and the fallback read it,
     * for their skip checks.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // Kind 0 has no skip check, so every invocation reruns FieldFormatter.container.
            0 -> FieldFormatter.container(
                payload as Modifier,
                extra as ProfileSession,
                content as ComposableLambda,
                p1,
                ComposeUtils.updateChangedFlags(385),
            )

            1 -> {
                // Asks the composer whether this group must run, passing the low bit of p2 and
                // whether its low two bits differ from 2; if it need not run, the earlier content
                // is kept by skipping to the group end.
                if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    CompositionLocals.provide(
                        payload as AndroidComposeView,
                        extra as ProvidedValues,
                        content as Function2<Composer, Int, Unit>,
                        p1,
                        0,
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }

            // Unlike kind 1, this kind has no skip check and always calls provide, with a
            // NodeOwner in payload instead of an AndroidComposeView.
            2 -> CompositionLocals.provide(
                payload as NodeOwner,
                extra as ProvidedValues,
                content as Function2<Composer, Int, Unit>,
                p1,
                ComposeUtils.updateChangedFlags(1),
            )

            3 -> ChipComponents.layout(
                content as ComposableLambda,
                payload as Modifier,
                extra as ComposableLambda,
                p1,
                ComposeUtils.updateChangedFlags(439),
            )

            4 -> {
                // Low two bits equal to 2 together with a skipping composer mean the caller
                // reports no change, so the whole group is left as it was; kinds 5 to 8 and the
                // fallback repeat this check.
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    // startContent fills the first box; mainContent and endContent are both handed
                    // to SlotContent inside the second box.
                    val startContent = content as ComposableLambda
                    val mainContent = payload as Function2<Composer, Int, Unit>
                    val endContent = extra as ComposableLambda
                    // The outer linear layout node; its two child boxes must be emitted after its
                    // setters and before the last endGroup of this branch.
                    val outerPolicy = LinearMeasurePolicies.measurePolicy(Arrangement.center, Alignment.crossStart, p1, 6)
                    val outerKeyHash = ComposeUtils.compositeKeyHash(p1)
                    val outerLocals = p1.currentLocalMap()
                    val outerModifier = ComposedModifiers.materialize(ModifierCompanion.INSTANCE, p1)
                    val factory = NodeSetters.factory
                    // Creates the node on first composition and reuses it afterwards; in both
                    // cases the setters below must follow in this order before any child is
                    // emitted.
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeUtils.update(outerPolicy, setMeasurePolicy, p1)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposeUtils.update(outerLocals, setLocalMap, p1)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // a new or moved node gets the current composite key hash
                    if (p1.inserting || p1.rememberedValue() != outerKeyHash) {
                        p1.updateRememberedValue(outerKeyHash); p1.apply(outerKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeUtils.update(outerModifier, setModifier, p1)

                    // The first box gets the weighted modifier from LinearScopeImpl.
                    val startBoxModifier = LinearScopeImpl.INSTANCE.weighted(ModifierCompanion.INSTANCE, false)
                    val startPolicy = Boxes.boxMeasurePolicy(Alignment.topStart, false)
                    val startKeyHash = ComposeUtils.compositeKeyHash(p1)
                    val startLocals = p1.currentLocalMap()
                    val startModifier = ComposedModifiers.materialize(startBoxModifier, p1)
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    ComposeUtils.update(startPolicy, setMeasurePolicy, p1)
                    ComposeUtils.update(startLocals, setLocalMap, p1)
                    if (p1.inserting || p1.rememberedValue() != startKeyHash) {
                        p1.updateRememberedValue(startKeyHash); p1.apply(startKeyHash, setCompositeKeyHash)
                    }
                    ComposeUtils.update(startModifier, setModifier, p1)
                    startContent.invoke(LinearScopeImpl.INSTANCE, p1, 6)
                    // Closes only the first box and leaves the outer node open for the second. The
                    // three startReusableNode calls in this branch are matched by this endGroup
                    // and by the two at its end.
                    p1.endGroup(true)

                    // The second box's modifier is built from an alignment to Alignment.crossEnd
                    // together with ContentPaddings.values.
                    val endBoxModifier = androidx.compose.foundation.layout.a_2.l(
                        LinearScopeImpl.INSTANCE.align(ModifierCompanion.INSTANCE, Alignment.crossEnd),
                        ContentPaddings.values,
                    )
                    val endPolicy = Boxes.boxMeasurePolicy(Alignment.topStart, false)
                    val endKeyHash = ComposeUtils.compositeKeyHash(p1)
                    val endLocals = p1.currentLocalMap()
                    val endModifier = ComposedModifiers.materialize(endBoxModifier, p1)
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    ComposeUtils.update(endPolicy, setMeasurePolicy, p1)
                    ComposeUtils.update(endLocals, setLocalMap, p1)
                    if (p1.inserting || p1.rememberedValue() != endKeyHash) {
                        p1.updateRememberedValue(endKeyHash); p1.apply(endKeyHash, setCompositeKeyHash)
                    }
                    ComposeUtils.update(endModifier, setModifier, p1)
                    val textLevel = TextTokens.level
                    // Provides a color token and a typography style to the slot content, which
                    // wraps mainContent and endContent in SlotContent through
                    // rememberComposableLambda with a fixed key.
                    ContentStyles.provide(
                        ColorTokens.value(26, p1),
                        TypographyTokens.style(10, p1),
                        ComposableLambdas.rememberComposableLambda(642347978, SlotContent(mainContent, endContent, 3), p1),
                        p1,
                        384,
                    )
                    // Closes the second box first, then the outer node.
                    p1.endGroup(true)
                    p1.endGroup(true)
                }
            }

            5 -> {
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    // The outer modifier is built from payload, Spacing.vertical,
                    // IntrinsicSize.Max and scrolling driven by the ScrollState in extra.
                    val scrollModifier = ScrollModifiers.scroll(
                        androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.a_2.o(payload as Modifier, 0f, Spacing.vertical, 1),
                            IntrinsicSize.Max,
                        ),
                        extra as ScrollState,
                        true,
                    )
                    val rowContent = content as ComposableLambda
                    // A single linear node with Arrangement.start; rowContent is emitted straight
                    // into it, with no child boxes as in kind 4.
                    val policy = LinearMeasurePolicies.measurePolicy(Arrangement.start, Alignment.crossStart, p1, 0)
                    val keyHash = ComposeUtils.compositeKeyHash(p1)
                    val locals = p1.currentLocalMap()
                    val modifier = ComposedModifiers.materialize(scrollModifier, p1)
                    val factory = NodeSetters.factory
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    ComposeUtils.update(policy, NodeSetters.setMeasurePolicy, p1)
                    ComposeUtils.update(locals, NodeSetters.setLocalMap, p1)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    if (p1.inserting || p1.rememberedValue() != keyHash) {
                        p1.updateRememberedValue(keyHash); p1.apply(keyHash, setCompositeKeyHash)
                    }
                    ComposeUtils.update(modifier, NodeSetters.setModifier, p1)
                    rowContent.invoke(LinearScopeImpl.INSTANCE, p1, 6)
                    // Closes the only node opened in this branch.
                    p1.endGroup(true)
                }
            }

            6 -> {
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    // The bar modifier is built from the Insets in payload and
                    // BarTokens.minHeight, then padded by Dimensions.padding and given semantics
                    // from SemanticsBlocks.properties.
                    val barModifier = androidx.compose.foundation.layout.d_2.r(
                        WindowInsetsPadding.windowInsetsPadding(
                            androidx.compose.foundation.layout.d_2.b,
                            payload as Insets,
                        ),
                        BarTokens.minHeight,
                        0f,
                        2,
                    )
                    val padding = Dimensions.padding
                    val semanticModifier = SemanticsModifiers.semantics(
                        androidx.compose.foundation.layout.a_2.o(barModifier, 0f, padding, 1),
                        false,
                        SemanticsBlocks.properties,
                    )
                    // The same padding value also sets the gap between children.
                    val arrangement = Arrangement.spacedBy(padding)
                    // A null extra means there is no leading content.
                    val leadingContent = extra as Function3<Any?, Any?, Any?, Any?>?
                    val mainContent = content as ComposableLambda
                    val policy = LinearMeasurePolicies.measurePolicy(arrangement, Alignment.crossCenter, p1, 54)
                    val keyHash = ComposeUtils.compositeKeyHash(p1)
                    val locals = p1.currentLocalMap()
                    val modifier = ComposedModifiers.materialize(semanticModifier, p1)
                    val factory = NodeSetters.factory
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    ComposeUtils.update(policy, NodeSetters.setMeasurePolicy, p1)
                    ComposeUtils.update(locals, NodeSetters.setLocalMap, p1)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    if (p1.inserting || p1.rememberedValue() != keyHash) {
                        p1.updateRememberedValue(keyHash); p1.apply(keyHash, setCompositeKeyHash)
                    }
                    ComposeUtils.update(modifier, NodeSetters.setModifier, p1)
                    // A replace group wraps the optional leading content, so switching extra
                    // between null and a lambda changes only this group and does not shift the
                    // slots of mainContent that follows.
                    p1.startReplaceGroup(722845512)
                    if (leadingContent != null) {
                        leadingContent.invoke(LinearScopeImpl.INSTANCE, p1, 6)
                        // The spacer is emitted only together with leading content; without it,
                        // mainContent is the first child.
                        Spacers.spacer(
                            androidx.compose.foundation.layout.d_2.d(ModifierCompanion.INSTANCE, Dimensions.spacing),
                            p1,
                        )
                    }
                    // false closes the replace group, not a node; the endGroup(true) below closes
                    // the bar node.
                    p1.endGroup(false)
                    mainContent.invoke(LinearScopeImpl.INSTANCE, p1, 6)
                    p1.endGroup(true)
                }
            }

            7 -> {
                // The cast runs before the skip check, so a payload that is not a State fails even
                // on a pass that would be skipped.
                val indicatorState = payload as State
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    val idModifier = androidx.compose.ui.layout.a_2.c(ModifierCompanion.INSTANCE, "indicator")
                    val changed = p1.changed(indicatorState)
                    var layerBlock = p1.rememberedValue()
                    // ComposerEmpty.value marks a slot that was never written, so the layer block
                    // is rebuilt only on first composition or when the composer reports
                    // indicatorState as changed.
                    if (changed || layerBlock === ComposerEmpty.value) {
                        layerBlock = IndicatorLayerBlock(indicatorState, 1)
                        p1.updateRememberedValue(layerBlock)
                    }
                    // The box takes its color from the IndicatorColors in extra and its shape from
                    // content, and applies the remembered layer block to the modifier tagged
                    // "indicator".
                    Boxes.box(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.ui.graphics.a_2.a(idModifier, layerBlock as Function1<Any?, Unit>),
                            (extra as IndicatorColors).color,
                            content as ComposeShape,
                        ),
                        p1,
                        0,
                    )
                }
            }

            8 -> {
                // All three casts run before the skip check, and here extra must not be null,
                // unlike in kind 6.
                val trailingContent = extra as Function3<Any?, Any?, Any?, Any?>
                val mainContent = payload as Function2<Any?, Any?, Any?>
                val slotContent = content as ComposableLambda
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    val fillModifier = androidx.compose.foundation.layout.d_2.c(ModifierCompanion.INSTANCE, 1.0f)
                    // or rather than || means changed runs for all three lambdas every time; each
                    // call records its value in the composer, and a short circuit would leave the
                    // later ones unrecorded.
                    val changed = p1.changed(slotContent) or p1.changed(mainContent) or p1.changed(trailingContent)
                    var measure = p1.rememberedValue()
                    if (changed || measure === ComposerEmpty.value) {
                        measure = SlotsMeasure(slotContent, mainContent, trailingContent)
                        p1.updateRememberedValue(measure)
                    }
                    // The remembered SlotsMeasure is passed as the measure function, so the same
                    // object is used across passes until one of the three lambdas changes.
                    SubcomposeLayouts.subcomposeLayout(fillModifier, measure as Function2<Any?, Any?, Any?>, p1, 6, 0)
                }
            }

            else -> {
                // Every kind not matched above, negative ones included, lands in this branch.
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    val idModifier = androidx.compose.ui.layout.a_2.c(ModifierCompanion.INSTANCE, "Container")
                    // payload must be a MutableState. The drawer reads it through ValueReader
                    // together with the PaddingValues from extra.
                    val reader = ValueReader(payload as MutableState, 14)
                    val paddingSpec = extra as PaddingValues
                    val elevation = ElevationTokens.level
                    // ContainerDrawer draws from the reader and the padding, and the content is
                    // emitted into a box node aligned at Alignment.topStart.
                    val drawModifier = androidx.compose.ui.draw.a_2.c(idModifier, ContainerDrawer(2, reader, paddingSpec))
                    val boxContent = content as Function2<Composer, Int, Unit>
                    val policy = Boxes.boxMeasurePolicy(Alignment.topStart, true)
                    val keyHash = ComposeUtils.compositeKeyHash(p1)
                    val locals = p1.currentLocalMap()
                    val modifier = ComposedModifiers.materialize(drawModifier, p1)
                    val factory = NodeSetters.factory
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    ComposeUtils.update(policy, NodeSetters.setMeasurePolicy, p1)
                    ComposeUtils.update(locals, NodeSetters.setLocalMap, p1)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    if (p1.inserting || p1.rememberedValue() != keyHash) {
                        p1.updateRememberedValue(keyHash); p1.apply(keyHash, setCompositeKeyHash)
                    }
                    ComposeUtils.update(modifier, NodeSetters.setModifier, p1)
                    // boxContent is invoked with changed flags 0, so it gets no change information
                    // from this caller.
                    boxContent.invoke(p1, 0)
                    p1.endGroup(true)
                }
            }
        }
    }
}
