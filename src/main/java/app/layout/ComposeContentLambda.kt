// LayoutWeightElement is internal to the Compose layout module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import runtime.*
import androidx.compose.foundation.layout.LayoutWeightElement
import app.compose.lambda.ComposableLambda
import checks.ComposeChecks
import dimens.SpacingValues
import dimens.SpacingValues2
import dimens.SpacingValues3
import dimens.SpacingValues4
import foundation.Arrangements as Arrangement2
import app.lambdas2.CardScope
import androidx.compose.ui.layout.MeasurePolicy
import foundation.ContentScope
import layout.ColumnPolicies as LayoutHelper
import foundation.BoxPolicies as MeasurePolicy2
import kotlin.jvm.internal.Lambda
import node.NodeSetters
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import ui.Alignment
import ui.ComposedModifiers as BoxKt
import androidx.compose.ui.Modifier
import ui.ModifierCompanion

/** Wraps composable content in the layout selected by [lambdaClass]. */
class ComposeContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Branch selector for invoke. The two-argument constructor always sets 0, the three-argument
     * one copies kind, and any value outside 0 to 9 reaches the else branch.
     */
    val lambdaClass: Int
    /**
     * The wrapped composable. Branches 1, 2 and else call it as (scope, composer, 6), branches 3
     * to 9 as (composer, 0), and branch 0 hands it to AppComponent.render instead.
     */
    val content: ComposableLambda

    /**
     * The int argument is never read; this constructor always fixes the branch to 0.
     */
    constructor(content: ComposableLambda, dummy: Int) : super(2) {
        this.lambdaClass = 0
        this.content = content
    }

    /**
     * The marker byte is never read and only gives this constructor a signature distinct from the
     * two-argument one; kind becomes lambdaClass.
     */
    constructor(content: ComposableLambda, kind: Int, marker: Byte) : super(2) {
        this.lambdaClass = kind
        this.content = content
    }

    /**
     * dirtyFlags is cast to Number in every branch. Branches 1 to 9 run only when the low two bits
     * are not 2 or the composer is not skipping. For example, flags 2 with skipping true go to
     * skipToGroupEnd, while flags 0 or 3 always run. Every path returns Unit.
     */
    override fun invoke(composer: Any?, dirtyFlags: Any?): Any? {
        when (lambdaClass) {
            // Branch 0 builds no node itself and delegates the whole content to
            // AppComponent.render.
            0 -> {
                val composer2 = composer as Composer
                (dirtyFlags as Number).toInt()
                // The incoming flags are cast but not used; the changed value given to render
                // comes only from the constant 7.
                val changed = ComposeUtils.updateChangedFlags(7)
                AppComponent.render(content, composer2, changed)
            }
            // Branches 1 and 2 share one body: a node with a column measure policy (top
            // arrangement, start alignment), the plain companion modifier, and content that
            // receives CardScope.instance.
            1, 2 -> {
                val composer2 = composer as Composer
                val i = (dirtyFlags as Number).toInt()
                // Skip when the parameters are unchanged and the composer allows it
                if ((i and 3) != 2 || !composer2.skipping) {
                    // The policy, key hash, local map and modifier are all computed before
                    // startReusableNode, then written to the node after it is created or reused.
                    val rowMeasurePolicy: MeasurePolicy = LayoutHelper.columnMeasurePolicy(Arrangement2.top, Alignment.start, composer2, 0)
                    val compositeKeyHash = ComposeUtils.currentCompositeKeyHash(composer2)
                    val rememberModifier: CompositionLocalMap = composer2.currentCompositionLocalMap()
                    // No padding or size is added here; materialize is applied to the bare
                    // companion modifier.
                    val contentModifier: Modifier = BoxKt.materialize(ModifierCompanion.instance, composer2)
                    val constructor = NodeSetters.nodeFactory
                    composer2.startReusableNode()
                    // While inserting, a new node is created from nodeFactory. On recomposition
                    // the existing node in this slot is reused instead.
                    if (composer2.inserting) {
                        composer2.createNode(constructor)
                    } else {
                        composer2.useNode()
                    }
                    // Measure policy and local map are set first through setNodeValue, which
                    // applies each value to the current node.
                    ComposeUtils.setNodeValue(rowMeasurePolicy, NodeSetters.setMeasurePolicy, composer2)
                    ComposeUtils.setNodeValue(rememberModifier, NodeSetters.setLocalMap, composer2)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is remembered and applied only when inserting or when it
                    // differs from the remembered value. For example, remembered 42 with current
                    // 42 during recomposition does nothing.
                    if (composer2.inserting || composer2.rememberedValue() != compositeKeyHash) {
                        composer2.updateRememberedValue(compositeKeyHash); composer2.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is set last, after the key hash, in the same order every
                    // node-building branch uses.
                    ComposeUtils.setNodeValue(contentModifier, NodeSetters.setModifier, composer2)
                    // Content runs between startReusableNode and endNode, so it composes inside
                    // this node. The start and end calls must stay paired on every path that
                    // starts a node.
                    content.invoke(CardScope.instance, composer2, 6)
                    composer2.endNode()
                } else {
                    // When skipping, skipToGroupEnd moves past this group and leaves the
                    // previously composed node and content in place.
                    composer2.skipToGroupEnd()
                }
            }
            // Branches 3 to 7 build the same centred box with the false flag passed to
            // boxMeasurePolicy. They differ only in the modifier, which here is the companion
            // modifier passed with SpacingValues width and height through d_2.i.
            3 -> {
                val composer3 = composer as Composer
                if (((dirtyFlags as Number).toInt() and 3) != 2 || !composer3.skipping) {
                    val outerModifier = ModifierCompanion.instance
                    val paddingModifier: Modifier = androidx.compose.foundation.layout.d_2.i(outerModifier, SpacingValues.width, SpacingValues.height)
                    // The box policy is centred; only branch 8 uses topStart instead.
                    val boxMeasurePolicy: MeasurePolicy = MeasurePolicy2.boxMeasurePolicy(Alignment.center, false)
                    val compositeKeyHash2 = ComposeUtils.currentCompositeKeyHash(composer3)
                    val local: CompositionLocalMap = composer3.currentCompositionLocalMap()
                    val contentModifier2: Modifier = BoxKt.materialize(paddingModifier, composer3)
                    val boxConstructor = NodeSetters.nodeFactory
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(boxConstructor)
                    } else {
                        composer3.useNode()
                    }
                    ComposeUtils.setNodeValue(boxMeasurePolicy, NodeSetters.setMeasurePolicy, composer3)
                    ComposeUtils.setNodeValue(local, NodeSetters.setLocalMap, composer3)
                    val setCompositeKeyHash2 = NodeSetters.setCompositeKeyHash
                    // Same remember-then-apply rule as the other branches: unchanged hashes on
                    // recomposition are not reapplied.
                    if (composer3.inserting || composer3.rememberedValue() != compositeKeyHash2) {
                        composer3.updateRememberedValue(compositeKeyHash2); composer3.apply(compositeKeyHash2, setCompositeKeyHash2)
                    }
                    ComposeUtils.setNodeValue(contentModifier2, NodeSetters.setModifier, composer3)
                    // Box content takes no scope and the flag 0, unlike branches 1, 2 and else,
                    // which pass a scope and 6.
                    content.invoke(composer3, 0)
                    composer3.endNode()
                } else {
                    composer3.skipToGroupEnd()
                }
            }
            // Branch 4 replaces the spacing pair with d_2.c and the single factor 1.0f; the rest
            // matches branch 3.
            4 -> {
                val composer4 = composer as Composer
                if (((dirtyFlags as Number).toInt() and 3) != 2 || !composer4.skipping) {
                    // The factor 1.0f is passed as given, and the resulting modifier is what
                    // materialize turns into the node's modifier.
                    val fillMaxSizeModifier: Modifier = androidx.compose.foundation.layout.d_2.c(ModifierCompanion.instance, 1.0f)
                    val boxMeasurePolicy2: MeasurePolicy = MeasurePolicy2.boxMeasurePolicy(Alignment.center, false)
                    val compositeKeyHash3 = ComposeUtils.currentCompositeKeyHash(composer4)
                    val local2: CompositionLocalMap = composer4.currentCompositionLocalMap()
                    val contentModifier3: Modifier = BoxKt.materialize(fillMaxSizeModifier, composer4)
                    val boxConstructor2 = NodeSetters.nodeFactory
                    composer4.startReusableNode()
                    if (composer4.inserting) {
                        composer4.createNode(boxConstructor2)
                    } else {
                        composer4.useNode()
                    }
                    ComposeUtils.setNodeValue(boxMeasurePolicy2, NodeSetters.setMeasurePolicy, composer4)
                    ComposeUtils.setNodeValue(local2, NodeSetters.setLocalMap, composer4)
                    val setCompositeKeyHash3 = NodeSetters.setCompositeKeyHash
                    if (composer4.inserting || composer4.rememberedValue() != compositeKeyHash3) {
                        composer4.updateRememberedValue(compositeKeyHash3); composer4.apply(compositeKeyHash3, setCompositeKeyHash3)
                    }
                    ComposeUtils.setNodeValue(contentModifier3, NodeSetters.setModifier, composer4)
                    content.invoke(composer4, 0)
                    composer4.endNode()
                } else {
                    composer4.skipToGroupEnd()
                }
            }
            // Branch 5 uses SpacingValues2 width and height through d_2.a; everything else matches
            // branch 3.
            5 -> {
                val composer5 = composer as Composer
                if (((dirtyFlags as Number).toInt() and 3) != 2 || !composer5.skipping) {
                    val contentModifier4: Modifier = androidx.compose.foundation.layout.d_2.a(ModifierCompanion.instance, SpacingValues2.width, SpacingValues2.height)
                    val boxMeasurePolicy3: MeasurePolicy = MeasurePolicy2.boxMeasurePolicy(Alignment.center, false)
                    val compositeKeyHash4 = ComposeUtils.currentCompositeKeyHash(composer5)
                    val local3: CompositionLocalMap = composer5.currentCompositionLocalMap()
                    val contentModifier5: Modifier = BoxKt.materialize(contentModifier4, composer5)
                    val boxConstructor3 = NodeSetters.nodeFactory
                    composer5.startReusableNode()
                    if (composer5.inserting) {
                        composer5.createNode(boxConstructor3)
                    } else {
                        composer5.useNode()
                    }
                    ComposeUtils.setNodeValue(boxMeasurePolicy3, NodeSetters.setMeasurePolicy, composer5)
                    ComposeUtils.setNodeValue(local3, NodeSetters.setLocalMap, composer5)
                    val setCompositeKeyHash4 = NodeSetters.setCompositeKeyHash
                    if (composer5.inserting || composer5.rememberedValue() != compositeKeyHash4) {
                        composer5.updateRememberedValue(compositeKeyHash4); composer5.apply(compositeKeyHash4, setCompositeKeyHash4)
                    }
                    ComposeUtils.setNodeValue(contentModifier5, NodeSetters.setModifier, composer5)
                    content.invoke(composer5, 0)
                    composer5.endNode()
                } else {
                    composer5.skipToGroupEnd()
                }
            }
            // Branches 6 and 7 both go through d_2.m and differ only in SpacingValues3 versus
            // SpacingValues4.
            6 -> {
                val composer6 = composer as Composer
                if (((dirtyFlags as Number).toInt() and 3) != 2 || !composer6.skipping) {
                    val contentModifier6: Modifier = androidx.compose.foundation.layout.d_2.m(ModifierCompanion.instance, SpacingValues3.width, SpacingValues3.height)
                    val boxMeasurePolicy4: MeasurePolicy = MeasurePolicy2.boxMeasurePolicy(Alignment.center, false)
                    val compositeKeyHash5 = ComposeUtils.currentCompositeKeyHash(composer6)
                    val local4: CompositionLocalMap = composer6.currentCompositionLocalMap()
                    val contentModifier7: Modifier = BoxKt.materialize(contentModifier6, composer6)
                    val boxConstructor4 = NodeSetters.nodeFactory
                    composer6.startReusableNode()
                    if (composer6.inserting) {
                        composer6.createNode(boxConstructor4)
                    } else {
                        composer6.useNode()
                    }
                    ComposeUtils.setNodeValue(boxMeasurePolicy4, NodeSetters.setMeasurePolicy, composer6)
                    ComposeUtils.setNodeValue(local4, NodeSetters.setLocalMap, composer6)
                    val setCompositeKeyHash5 = NodeSetters.setCompositeKeyHash
                    if (composer6.inserting || composer6.rememberedValue() != compositeKeyHash5) {
                        composer6.updateRememberedValue(compositeKeyHash5); composer6.apply(compositeKeyHash5, setCompositeKeyHash5)
                    }
                    ComposeUtils.setNodeValue(contentModifier7, NodeSetters.setModifier, composer6)
                    content.invoke(composer6, 0)
                    composer6.endNode()
                } else {
                    composer6.skipToGroupEnd()
                }
            }
            7 -> {
                val composer7 = composer as Composer
                if (((dirtyFlags as Number).toInt() and 3) != 2 || !composer7.skipping) {
                    // Same box body as branch 6, with SpacingValues4 supplying the width and
                    // height.
                    val contentModifier8: Modifier = androidx.compose.foundation.layout.d_2.m(ModifierCompanion.instance, SpacingValues4.width, SpacingValues4.height)
                    val boxMeasurePolicy5: MeasurePolicy = MeasurePolicy2.boxMeasurePolicy(Alignment.center, false)
                    val compositeKeyHash6 = ComposeUtils.currentCompositeKeyHash(composer7)
                    val local5: CompositionLocalMap = composer7.currentCompositionLocalMap()
                    val contentModifier9: Modifier = BoxKt.materialize(contentModifier8, composer7)
                    val boxConstructor5 = NodeSetters.nodeFactory
                    composer7.startReusableNode()
                    if (composer7.inserting) {
                        composer7.createNode(boxConstructor5)
                    } else {
                        composer7.useNode()
                    }
                    ComposeUtils.setNodeValue(boxMeasurePolicy5, NodeSetters.setMeasurePolicy, composer7)
                    ComposeUtils.setNodeValue(local5, NodeSetters.setLocalMap, composer7)
                    val setCompositeKeyHash6 = NodeSetters.setCompositeKeyHash
                    if (composer7.inserting || composer7.rememberedValue() != compositeKeyHash6) {
                        composer7.updateRememberedValue(compositeKeyHash6); composer7.apply(compositeKeyHash6, setCompositeKeyHash6)
                    }
                    ComposeUtils.setNodeValue(contentModifier9, NodeSetters.setModifier, composer7)
                    content.invoke(composer7, 0)
                    composer7.endNode()
                } else {
                    composer7.skipToGroupEnd()
                }
            }
            // Branch 8 builds a top-start box whose modifier carries a LayoutWeightElement of
            // weight 1.0 with the true flag, passed through a_2.q together with the constant
            // arguments shown.
            8 -> {
                val composer8 = composer as Composer
                if (((dirtyFlags as Number).toInt() and 3) != 2 || !composer8.skipping) {
                    // The weight must be greater than zero or throwIllegalArgument is called. With
                    // the constant 1.0f the check passes, and coerceAtMost caps values at
                    // Float.MAX_VALUE, so 1.0f stays 1.0f.
                    val weightValue = 1.0f
                    if (!(weightValue > 0.0)) {
                        ComposeChecks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val layoutWeightElement = LayoutWeightElement(weightValue.coerceAtMost(Float.MAX_VALUE), true)
                    val weightedModifier: Modifier = androidx.compose.foundation.layout.a_2.q(layoutWeightElement, 0, 0.0f, 0, 0.0f, 10)
                    // Unlike branches 3 to 7, alignment here is topStart rather than center.
                    val anchorRowMeasurePolicy: MeasurePolicy = MeasurePolicy2.boxMeasurePolicy(Alignment.topStart, false)
                    val compositeKeyHash7 = ComposeUtils.currentCompositeKeyHash(composer8)
                    val local6: CompositionLocalMap = composer8.currentCompositionLocalMap()
                    val contentModifier10: Modifier = BoxKt.materialize(weightedModifier, composer8)
                    val anchorConstructor = NodeSetters.nodeFactory
                    composer8.startReusableNode()
                    if (composer8.inserting) {
                        composer8.createNode(anchorConstructor)
                    } else {
                        composer8.useNode()
                    }
                    ComposeUtils.setNodeValue(anchorRowMeasurePolicy, NodeSetters.setMeasurePolicy, composer8)
                    ComposeUtils.setNodeValue(local6, NodeSetters.setLocalMap, composer8)
                    val setCompositeKeyHash7 = NodeSetters.setCompositeKeyHash
                    if (composer8.inserting || composer8.rememberedValue() != compositeKeyHash7) {
                        composer8.updateRememberedValue(compositeKeyHash7); composer8.apply(compositeKeyHash7, setCompositeKeyHash7)
                    }
                    ComposeUtils.setNodeValue(contentModifier10, NodeSetters.setModifier, composer8)
                    // Content is called with (composer, 0) inside the weighted box, and endNode
                    // closes the node that startReusableNode opened.
                    content.invoke(composer8, 0)
                    composer8.endNode()
                } else {
                    composer8.skipToGroupEnd()
                }
            }
            // Branch 9 creates no node and only calls content with (composer, 0) under the same
            // skip test.
            9 -> {
                val composer9 = composer as Composer
                if (((dirtyFlags as Number).toInt() and 3) != 2 || !composer9.skipping) {
                    content.invoke(composer9, 0)
                } else {
                    composer9.skipToGroupEnd()
                }
            }
            else -> {
                // The else branch covers every lambdaClass outside 0 to 9 and leaves the skip
                // decision to shouldExecute. It passes whether the low two bits differ from 2,
                // plus the lowest bit. For example, flags 3 give (true, 1) and flags 2 give
                // (false, 0).
                val composerArg = composer as Composer
                val composer10 = composerArg
                val dirtyBit = (dirtyFlags as Number).toInt()
                if (composer10.shouldExecute((dirtyBit and 3) != 2, dirtyBit and 1)) {
                    // In this branch content receives ContentScope.instance and the flag 6.
                    content.invoke(ContentScope.instance, composerArg, 6)
                } else {
                    composer10.skipToGroupEnd()
                }
            }
        }
        // Every branch, including the skipped paths, falls through to here and returns Unit.
        return Unit
    }
}
