/*
 * Supplies the content lambdas for buttons. A ButtonContent instance is passed wherever a
 * composable taking a receiver, a Composer and change flags is expected, and its kind decides what
 * is drawn. Kinds 0 to 3 all draw a centered label row through the private ButtonContent function
 * and differ only in the replace-group keys they pass. Kind 4 draws a q2.v3_2.a button whose click
 * handler is remembered for its scope and label. The constructor fields are untyped, so each
 * branch casts them back to the types its constructor stored.
 */
package app.form3

import u2.*
import androidx.compose.runtime.Composer
import app.button.ImageContent
import app.form2.AnimatedButtonContent
import app.ui4.AppTheme
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

/**
 * first and second hold different types per kind: icon and text for kinds 0 to 3, and scope and
 * label for kind 4.
 */
class ButtonContent private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val enabled: Boolean,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * kind is stored as given, so callers must pass 0 to 3; any other value reaches the else
     * branch of invoke, which casts first to CoroutineScope.
     */
    constructor(
        kind: Int,
        icon: String?,
        text: String,
        flag: Boolean,
        enabled: Boolean,
    ) : this(kind, icon, text, enabled)

    /**
     * Always uses kind 4, which invoke handles in its else branch.
     */
    constructor(
        scope: CoroutineScope,
        label: b2.i0_2,
        enabled: Boolean,
    ) : this(4, scope, label, enabled)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        receiver: Any?,
        composer: Composer,
        flags: Int
    ) {
        when (kind) {
            // Text is read from second and the icon from first, the reverse of the constructor's
            // argument order. The three numbers are the keys for the icon, image and text groups.
            0 -> ButtonContent(
                second as String, first as String?, enabled, composer, flags,
                -1098803205, -312532352, -1098505388
            )

            1 -> ButtonContent(
                second as String, first as String?, enabled, composer, flags,
                571813230, 18453165, 572111047
            )

            2 -> ButtonContent(
                second as String, first as String?, enabled, composer, flags,
                -6733371, -1524230282, -6435554
            )

            3 -> ButtonContent(
                second as String, first as String?, enabled, composer, flags,
                -1289346513, -2119794228, -1289048696
            )

            else -> {
                val scope = first as CoroutineScope
                val label = second as b2.i0_2
                val containerColor = o3.s_2.b(0.6f, q2.x0_2.e(27, composer))
                val elevation = 0f
                // All four elevation values are 0.
                val buttonElevation = q2.q3_2(elevation, elevation, elevation, elevation)
                // The non-short-circuit or runs both change checks on every composition, so each
                // check keeps its slot. With || a true first check would skip the second.
                val invalid = composer.changedInstance(scope) or composer.changed(label)
                var onClick = composer.rememberedValue()
                // The handler is rebuilt only on first composition or after scope or label
                // changed, so otherwise the button keeps the same lambda instance across
                // recompositions.
                if (invalid || onClick === Composer.Empty) {
                    onClick = com.fensanix.sdk.a_2(13, scope, label)
                    composer.updateRememberedValue(onClick)
                }
                // The content slot is AnimatedButtonContent for the enabled flag, wrapped by
                // c3.x_2.d under a fixed key.
                q2.v3_2.a(
                    onClick as () -> Unit,
                    null,
                    null,
                    containerColor,
                    0L,
                    buttonElevation,
                    c3.x_2.d(313462842, AnimatedButtonContent(enabled, 0), composer),
                    composer,
                    12582912
                )
            }
        }
    }
}

// Emits a row with the label text and, when an icon is given, the icon after it.
private fun ButtonContent(
    text: String,
    icon: String?,
    enabled: Boolean,
    composer: Composer,
    flags: Int,
    iconGroup: Int,
    imageGroup: Int,
    textGroup: Int,
) {
    // The first argument is true unless the bits under 0x11 equal 16. When shouldExecute returns
    // false, skipToGroupEnd keeps the earlier output.
    if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
        // The measure policy centers children horizontally with Arrangement.Center and vertically
        // with Alignment.CenterVertically.
        val measurePolicy = z1.k1_2.a(Arrangement.Center, Alignment.CenterVertically, composer, 54)
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val modifier = h3.a_2.c(Modifier, composer)
        val factory = ComposeUiNode.Constructor
        // startReusableNode pairs with the endNode at the bottom. While inserting, a node is
        // created from the factory; otherwise the existing node is reused and only its properties
        // are updated below.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        u2.b_2.r(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
        u2.b_2.r(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only for a new node or when the remembered hash differs, so it
        // is not rewritten on every recomposition.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(keyHash, composer, keyHash, setKeyHash)
        }
        u2.b_2.r(modifier, ComposeUiNode.SetModifier, composer)
        // The two branches use different group keys, so switching between having an icon and not
        // having one replaces the children instead of reusing them. The image group nests inside
        // the icon group and closes first.
        if (icon != null) {
            composer.startReplaceGroup(iconGroup)
            // Only with an icon does the label get AppTheme.labelModifier; the text-only branch
            // passes no modifier.
            material.Texts.text(
                text, AppTheme.labelModifier(Modifier, composer), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131068
            )
            composer.startReplaceGroup(imageGroup)
            // enabled reaches ImageContent only; neither text call receives it.
            ImageContent(icon, null, null, 0L, 0f, 0, enabled, null, composer, 0, 190)
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(textGroup)
            material.Texts.text(
                text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )
            composer.endReplaceGroup()
        }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
}
