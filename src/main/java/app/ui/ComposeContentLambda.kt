/*
 * Builds one of several Compose layouts around a ComposableLambda, acting as the function object
 * the Compose runtime calls with a Composer and a changed-flags integer. Branches 0 through 4
 * follow one sequence: decide whether to run or skip the group, build a modifier and a measure
 * policy, start a node, create or reuse it, apply the measure policy, composition locals, key hash
 * and modifier, then emit the content. Branch 5 emits no node and only forwards to the content,
 * and any other index hands off to ActionConverter.show. Positional state lives in the Composer,
 * so the order of calls inside a branch must stay the same between first composition and every
 * recomposition.
 */
package app.ui

import androidx.compose.foundation.layout.d_2

import app.actions.ActionConverter

import app.card.themed

import app.compose.lambda.ComposableLambda

import app.composer.*
import app.composer.ComposeUtils
import androidx.compose.runtime.Composer
import app.content.ContentBox

import foundation.Arrangements as Arrangement2
import foundation.BoxPolicies as BoxLayoutFactory
import app.lambdas2.CardScope
import layout.ColumnPolicies as LayoutHelper

import app.modifier.Alignment
import app.modifier.ComposedModifiers
import app.modifier.ModifierCompanion

import node.NodeSetters

import app.theme.AppTheme

// One composable body per caseIndex; each branch builds its own layout node around the content.
class ComposeContentLambda(
    val content: ComposableLambda,
    val caseIndex: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte,
): Function2<Composer, Int, Unit> {

    // This overload ignores the given index and always selects the fallback branch.
    constructor(content: ComposableLambda, index: Int) : this(content, 6, 0)

    /**
     * caseIndex is fixed at construction, so a given instance emits the same layout shape on every
     * call, and changed carries the caller's change bits for this group.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        when(caseIndex ) {
            0 -> {
                // The group runs when the low two bits are not 2 or bit 1 is set; for example
                // changed = 2 gives (2 and 3) = 2, so false and flags 0 are passed, while changed
                // = 3 passes true and flags 1.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Only this branch reads CalcContinuation.layoutValue, combining it with
                    // ModifierCompanion through a_2.m before materialization.
                    val modifier =
                        androidx.compose.foundation.layout.a_2.m(
                            ModifierCompanion,
                            CalcContinuation.layoutValue
                        )
                    // Box measure policy aligned to top start, the same call branches 2, 3 and 4
                    // make.
                    val measurePolicy = BoxLayoutFactory.boxMeasurePolicy(Alignment.topStart, false)
                    // The compound key hash is read before startNode, so it reflects this call's
                    // position in the composition and can be compared against the remembered value
                    // further down.
                    val hash = composer.compoundKeyHash.hashCode()
                    // Captured so the node can be given the composition locals in scope at this
                    // point.
                    val locals = composer.currentCompositionLocalMap
                    // Materialization happens before the node is started, while the composer is
                    // still positioned in this group rather than inside the new node.
                    val materialized = ComposedModifiers.materialize(modifier, composer)
                    val factory = NodeSetters.nodeFactory
                    // startNode must precede createNode or useNode; on first composition a fresh
                    // node comes from the factory, and on recomposition the existing node is
                    // reused so its state and children are kept.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Setters run only after the node exists, so each update targets the node just
                    // created or reused.
                    ComposeUtils.applySetter(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposeUtils.applySetter(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The hash is written only when inserting or when it differs from the
                    // remembered value; with remembered 42 and hash 42 nothing happens, while
                    // remembered 42 and hash 57 stores 57 and applies it to the node.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setKeyHash)
                    }
                    ComposeUtils.applySetter(materialized, NodeSetters.setModifier, composer)
                    // The content is emitted after every setter, so it is composed against a fully
                    // configured box node.
                    ContentBox.render(0, content, composer, true)
                } else {
                    // Skipping to the group end leaves the stored slots and the existing node
                    // untouched when nothing relevant changed.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Column measure policy with top arrangement and start alignment; unlike the
                    // box policy it is obtained through the composer, with 0 as its change flags.
                    val measurePolicy =
                        LayoutHelper.columnMeasurePolicy(
                            Arrangement2.top,
                            Alignment.start,
                            composer,
                            0
                        )
                    val hash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    // The bare ModifierCompanion is materialized, so this column carries no extra
                    // modifier.
                    val materialized = ComposedModifiers.materialize(ModifierCompanion, composer)
                    val factory = NodeSetters.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.applySetter(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposeUtils.applySetter(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setKeyHash)
                    }
                    ComposeUtils.applySetter(materialized, NodeSetters.setModifier, composer)
                    // The content receives CardScope as its receiver and 6 as its changed flags.
                    content.invoke(CardScope, composer, 6)
                    // Closing the node started above ends the column, so later emissions attach to
                    // the parent rather than to this column.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The modifier comes from AppTheme.themed, which is given the composer and so
                    // is resolved during composition.
                    val modifier = AppTheme.themed(ModifierCompanion, composer)
                    val measurePolicy = BoxLayoutFactory.boxMeasurePolicy(Alignment.topStart, false)
                    val hash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifiers.materialize(modifier, composer)
                    val factory = NodeSetters.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.applySetter(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposeUtils.applySetter(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setKeyHash)
                    }
                    ComposeUtils.applySetter(materialized, NodeSetters.setModifier, composer)
                    ContentBox.render(0, content, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // ModifierCompanion and 1.0f are passed to d_2.c to form this branch's
                    // modifier.
                    val modifier = d_2.c(ModifierCompanion, 1.0f)
                    val measurePolicy = BoxLayoutFactory.boxMeasurePolicy(Alignment.topStart, false)
                    val hash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifiers.materialize(modifier, composer)
                    val factory = NodeSetters.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.applySetter(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposeUtils.applySetter(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setKeyHash)
                    }
                    ComposeUtils.applySetter(materialized, NodeSetters.setModifier, composer)
                    ContentBox.render(0, content, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // d_2.b is used as the modifier directly, without any call on the composer.
                    val fillModifier = d_2.b
                    val measurePolicy = BoxLayoutFactory.boxMeasurePolicy(Alignment.topStart, false)
                    val hash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifiers.materialize(fillModifier, composer)
                    val factory = NodeSetters.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.applySetter(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposeUtils.applySetter(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setKeyHash)
                    }
                    ComposeUtils.applySetter(materialized, NodeSetters.setModifier, composer)
                    ContentBox.render(0, content, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // No node is emitted here; the content runs with changed 0, so whatever it
                    // emits attaches to the caller's current node.
                    content.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This branch skips the shouldExecute check and always forwards to
                // ActionConverter.show with flags from changedFlags(7).
                val flags = ComposeUtils.changedFlags(7)
                ActionConverter.show(content, composer, flags)
            }
        }
    }
}
