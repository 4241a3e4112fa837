/*
 * Draws a surface that is clickable only when a click handler is given, and builds a labelled-text
 * variant on top of it. showLabeledText prepares a modifier, a remembered BehindDrawer and label
 * content, then hands them to showContentSurface, which picks the plain or the clickable surface.
 */
package app.formui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.card.LabelContent
import app.form.meter.BehindDrawer
import app.ui4.ActionButton
import app.ui4.AnimationSpec
import app.ui4.ColorLocal
import app.ui4.ColorsLocal
import app.ui4.ContentStyle
import graphics.Color2
import graphics.ComposeShape
import tokens.Palette
import androidx.compose.ui.Modifier

@Composable
fun showContentSurface(
    onClick: (() -> Unit)?,
    modifier: Modifier,
    enabled: Boolean,
    shape: ComposeShape = ColorsLocal.shapeOf(Palette.DEFAULT),
    style: ContentStyle,
    animationSpec: AnimationSpec = ActionButton.defaultAnimationSpec(),
    content: @Composable () -> Unit
) {
    // With no handler the plain surface is used and enabled is not passed on, so it has no effect
    // in that case.
    if (onClick == null) {
        ActionButton.surface(modifier, shape, style, animationSpec, content)
    } else {
        ActionButton.clickableSurface(onClick, modifier, enabled, shape, style, animationSpec, content)
    }
}

@Composable
fun showLabeledText(
    value: String,
    visible: Boolean,
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    val density = ColorLocal.local.current.value
    // This local shadows the modifier parameter, so every later use sees the derived modifier.
    val modifier = androidx.compose.foundation.layout.d_2.t(modifier, null, 3)
    // Keyed on density, onClick and visible, so the drawer is rebuilt only when one of them
    // changes.
    val drawer = remember(density, onClick, visible) {
        BehindDrawer(density, onClick, visible)
    }
    val content: @Composable () -> Unit = {
        LabelContent(value, 6)
    }
    val glassy = androidx.compose.ui.draw.a_2.a(modifier, drawer)
    // Both container colors are BACKGROUND, so disabling the surface leaves its container color
    // unchanged.
    showContentSurface(
        onClick,
        glassy,
        enabled,
        style = ActionButton.contentStyle(
            containerColor = Color2.BACKGROUND,
            disabledContainerColor = Color2.BACKGROUND
        ),
        content = content,
    )
}
