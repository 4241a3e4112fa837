/*
 * Bundles the arguments for one of several composable bodies behind a single two-argument function
 * of Composer and changed flags, with kind choosing the body. The three constructors fill the same
 * six generic fields with different meanings. Kind 0 animates a content color and emits a Box-like
 * layout node that provides it, and kind 2 forwards to SelectableControl.control. Kind 1 forwards
 * to the filled text-field container, and every other kind forwards to the outlined one. Each
 * branch except kind 2 first checks whether the group can be skipped.
 */
package app.ui4

import runtime.*
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import animation.AnimationSpecs
import app.compose.lambda.ComposableLambda
import graphics.Color
import graphics.ComposeShape
import interaction.InteractionStream
import kotlin.jvm.internal.Lambda
import app.lambdas2.BoxLayoutFactory
import modifier.Alignment
import modifier.Modifier
import modifier.ModifierCompanion
import modifier.ModifierMaterializer
import node.NodeSetters
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import semantics.SemanticsIds
import transition.ColorAnimations

/**
 * The fields are untyped slots, and each branch of invoke casts them back to the types its
 * constructor stored, so a slot must keep one meaning for a given kind.
 */
class ContentLambda private constructor(
    val kind: Int,
    val owner: Any?,
    val `object`: Boolean,
    val payload: Any?,
    val label: Boolean,
    val backEvent: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kind 0: owner holds the active and inactive colors, payload only gates clearing semantics,
     * and backEvent is the content placed inside the node.
     */
    constructor(
        owner: StateColors?,
        `object`: Boolean,
        payload: Function2<*, *, *>?,
        label: Boolean,
        backEvent: ComposableLambda?,
    ) : this(0, owner, `object`, payload, label, backEvent)

    /**
     * Kind 2: the click callback goes into owner, the modifier into payload and the colors into
     * backEvent.
     */
    constructor(
        `object`: Boolean,
        onClick: Function0<*>?,
        modifier: Modifier?,
        label: Boolean,
        colors: SelectableColors?,
        flags: Int,
    ) : this(2, onClick, `object`, modifier, label, colors)

    /**
     * The caller chooses the kind here: 1 routes to TextFieldContainer, and values other than 0, 1
     * and 2 route to OutlinedFieldContainer, with the shape kept in backEvent.
     */
    constructor(
        `object`: Boolean,
        label: Boolean,
        interactionSource: InteractionStream?,
        colors: FieldColors?,
        shape: ComposeShape?,
        kind: Int,
    ) : this(kind, interactionSource, `object`, colors, label, shape)

    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as Composer
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, the group's previous output is kept and nothing below runs. For
                // example, flags 6 give 6 and 3 = 2, so the group can skip, while flags 1 give 1
                // and must run.
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // owner must be non-null for kind 0, or the !! throws before anything is
                    // emitted. The target color is the active one while `object` is true, and
                    // animateColor eases toward it with a tween of duration 100, so toggling
                    // `object` fades the color instead of jumping.
                    val colors = owner as StateColors?
                    val colorState = ColorAnimations.animateColor(
                        if (`object`) colors!!.activeColor else colors!!.inactiveColor,
                        AnimationSpecs.tween(100, 0, null, 6),
                        composer,
                        48
                    )
                    // Semantics of the content are cleared while a label is shown.
                    val outerModifier: Modifier = if (payload != null && (label || `object`)) {
                        val clearSemantics = PropertyLambda.clearSemantics
                        val idCounter = SemanticsIds.idCounter
                        // The clearing element is used only when payload is non-null and at least
                        // one flag is true; otherwise the plain modifier companion leaves
                        // semantics untouched.
                        ClearAndSetSemanticsElement(clearSemantics)
                    } else ModifierCompanion.instance
                    val content = backEvent as ComposableLambda?
                    val measurePolicy = BoxLayoutFactory.measurePolicy(Alignment.topStart, false)
                    // The key hash, the composition locals and the materialized modifier are
                    // gathered first and written into the node by the setters below.
                    val keyHash = ComposeUtils.currentKeyHash(composer)
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(outerModifier, composer)
                    val factory = NodeSetters.nodeFactory
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing node is reused and only its setters run.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.setNodeValue(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposeUtils.setNodeValue(localMap, NodeSetters.setLocalMap, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is remembered, so apply runs only on first insertion or when
                    // the hash differs from the stored one, not on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    ComposeUtils.setNodeValue(modifier, NodeSetters.setModifier, composer)
                    val localContentColor = ContentColors.localContentColor
                    val color = (colorState.value as Color).packedValue
                    // The content runs with ContentColors.localContentColor provided as the
                    // current animated color, so descendants that read that local follow the
                    // animation.
                    ComposeUtils.provideLocal(localContentColor.provides(Color(color)), content, composer, 8)
                    // Closes the node opened by startReusableNode; the two calls must stay paired
                    // so the composer's groups stay balanced.
                    composer.end(true)
                }
            }
            1 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Forwards to the filled container with a null fourth argument, two zero
                    // floats and fixed flags; the caller's flags only feed the skip check above.
                    val container = TextFieldContainer.INSTANCE
                    container.container(
                        `object`,
                        label,
                        owner as InteractionStream?,
                        null,
                        payload as FieldColors?,
                        backEvent as ComposeShape?,
                        0.0f,
                        0.0f,
                        composer,
                        100663296,
                        200
                    )
                }
            }
            2 -> {
                val composer = o1 as Composer
                // Kind 2 has no skip check of its own: it always calls SelectableControl.control
                // with fixed normalized flags, and o2 is not read.
                val flags = ComposeUtils.updateChangedFlags(385)
                SelectableControl.control(
                    `object`,
                    owner as Function0<*>?,
                    payload as Modifier?,
                    label,
                    backEvent as SelectableColors?,
                    composer,
                    flags
                )
            }
            else -> {
                // Same skip check as kinds 0 and 1, then the outlined container gets the same
                // field slots without the null and float arguments.
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val container = OutlinedFieldContainer.INSTANCE
                    container.container(
                        `object`,
                        label,
                        owner as InteractionStream?,
                        payload as FieldColors?,
                        backEvent as ComposeShape?,
                        composer,
                        114822144
                    )
                }
            }
        }
        return Unit
    }
}
