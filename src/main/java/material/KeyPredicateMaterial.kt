/*
 * Declares the colour and shape sets that form screens read through two static composition locals,
 * plus button, menu, scaffold and drawer-sheet entry points in the lowered call form. Both locals
 * default to null, so a reader gets null unless an enclosing composition provides a Palette or
 * ShapeSet. Each entry point takes a Composer and a changed mask among its arguments, and the
 * three button forms also end with a default mask.
 */
package material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// Named only by the uncalled cases 2, 5, 7, 12 and 13 of app.ui2.KeyPredicate: material3 pieces in the lowered
// call form, declared with only what those cases use.

/** The colours the form screens draw with, packed. */
interface Palette {
    /**
     * Colours are packed Long values, as the lowered calls pass them, not Color objects.
     */
    val error: Long
    val primary: Long
    val background: Long
}

object PaletteLocals {
    /**
     * Because it is a static local, providing a new value recomposes the whole provided subtree.
     */
    @JvmField
    val LOCAL_PALETTE: ProvidableCompositionLocal<Palette?> = staticCompositionLocalOf { null }
}

/** The shapes the form screens draw with. */
interface ShapeSet {
    val buttonShape: Shape
}

object ShapeLocals {
    @JvmField
    val LOCAL_SHAPES: ProvidableCompositionLocal<ShapeSet?> = staticCompositionLocalOf { null }
}

object Buttons {
    @JvmStatic
    external fun button(onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, elevation: Any?, content: Any, composer: Composer, changed: Int, defaults: Int)

    @JvmStatic
    external fun outlinedButton(onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, border: Any?, content: Any, composer: Composer, changed: Int, defaults: Int)

    @JvmStatic
    external fun textButton(onClick: Function0<Any?>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, elevation: Any?, border: Any?, contentPadding: Any?, content: Any, composer: Composer, changed: Int, defaults: Int)
}

object Menus {
    /**
     * offset and containerColor arrive packed as Long values.
     */
    @JvmStatic
    external fun dropdownMenu(expanded: Boolean, onDismiss: Function0<Any?>, modifier: Modifier, offset: Long, scrollState: Any?, properties: Any?, shape: Any?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: Any, composer: Composer, changed: Int)
}

object Scaffolds {
    @JvmStatic
    external fun scaffold(topBar: Any?, bottomBar: Any?, content: Any?, snackbarHost: Any?, fabPosition: Float, containerColor: Any?, contentWindowInsets: Any?, composer: Composer, changed: Int)
}

object DrawerSheets {
    /**
     * Argument order differs from the others here: changed comes second, and the composer sits
     * before windowInsets.
     */
    @JvmStatic
    external fun sheet(elevation: Float, changed: Int, containerColor: Long, contentColor: Long, content: Any, modifier: Any?, shape: Any?, composer: Composer, windowInsets: Any?)
}
