/*
 * Renders markdown for a layout node with a fixed semantics modifier and keeps shape backgrounds'
 * elevation in step with the view tree. applyParentElevation sums ancestor elevations and writes
 * the total into the background state only when it changes. updateBackgroundElevation and
 * setBackgroundElevation act only when a group's background is a ShapeBackground and otherwise do
 * nothing.
 */
package app.util2

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cards.DispatchLambda
import form.layout.LayoutNode
import markdown.MarkdownOption
import markdown.MarkdownTokens
import semantics.SemanticsModifiers
import shape.AlternateCornerStyle
import shape.DefaultCornerStyle
import shape.ShapeBackground
import androidx.compose.ui.text.TextStyle
import ui.ModifierCompanion
import view.tree.ViewElevation

@Composable
fun RenderNodeContent(
    content: String,
    node: LayoutNode,
    style: TextStyle,
    option: MarkdownOption = MarkdownTokens.defaultOption
) {
    // Because of remember, one DispatchLambda survives recompositions, so the semantics modifier
    // receives the same properties object each time.
    val semanticsProperties = remember { DispatchLambda(26) }
    app.util2.MarkdownText(
        content,
        node,
        style,
        SemanticsModifiers.semantics(ModifierCompanion.instance, false, semanticsProperties),
        option,
        null,
    )
}

fun createCornerStyle(mode: Int): CornerStyle {
    // Only mode 1 picks the alternate style; every other value, including 0 and negatives, falls
    // back to the default.
    return when (mode) {
        1 -> AlternateCornerStyle()
        else -> DefaultCornerStyle()
    }
}

fun setBackgroundElevation(group: ViewGroup, elevation: Float) {
    val background: Drawable? = group.background
    if (background is ShapeBackground) {
        background.setElevation(elevation)
    }
}

/** Sums the elevation of all ancestor views and hands it to the background when its elevation overlay is enabled. */
fun applyParentElevation(view: View, background: ShapeBackground) {
    val overlay = background.state.overlayProvider
    if (overlay != null && overlay.enabled) {
        var parent: ViewParent? = view.parent
        var elevation = 0.0f
        // The walk stops at the first parent that is not a View; parents with elevations 2 and 4
        // give 6.
        while (parent is View) {
            elevation += ViewElevation.getElevation(parent)
            parent = parent.parent
        }
        val state = background.state
        if (state.parentElevation != elevation) {
            state.parentElevation = elevation
            background.updateElevation()
        }
    }
}

fun updateBackgroundElevation(group: ViewGroup) {
    val background: Drawable? = group.background
    if (background is ShapeBackground) {
        applyParentElevation(group, background)
    }
}
