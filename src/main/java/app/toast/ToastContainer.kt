/*
 * Composable that, when composer.N(...) returns true, reads the current Android View from
 * LocalView and passes it, with alignment and content, into a SwitchLambda that is handed to
 * h5.m_2.b. Bits from changed and from the composer's per-argument checks are folded into dirty,
 * and dirty decides which branch runs. At the end, if composer.s() is not null, a c3.m_2 built
 * from the same arguments is assigned to its d.
 */
package app.toast

import u2.*
import android.view.View
import androidx.compose.ui.platform.LocalView
import app.ui.components.SwitchLambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Hosts [content] aligned to [alignment].
 */
fun toastContainer(
    alignment: androidx.compose.ui.Alignment,
    modifier: androidx.compose.ui.Modifier,
    content: ComposableLambda,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.Y(-703863020)
    // collects which arguments changed since the last composition
    var dirty = if ((changed and 6) == 0) {
        (if (composer.g(alignment)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(0L)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.i(content)) 2048 else 1024)
    }
    val resolvedModifier: androidx.compose.ui.Modifier
    // The second argument is false only when the masked bits equal 0x482, e.g. when dirty is 2 or
    // 128 or 1024.
    if (composer.N(dirty and 1, (dirty and 0x483) != 1154)) {
        composer.S()
        // The passed modifier is kept only when bit 1 of changed is set and x() is false;
        // otherwise Modifier is used.
        if ((changed and 1) != 0 && !composer.x()) {
            composer.Q()
            resolvedModifier = modifier
        } else {
            resolvedModifier = Modifier
        }
        composer.r()
        val view = composer.k(LocalView) as View

        // Passes on dirty's alignment bits (mask 0xe) plus 0x6000.
        h5.m_2.b(
            alignment,
            0L,
            null,
            c3.x_2.d(
                270894903,
                SwitchLambda(
                    view, alignment, content, 10
                ),
                composer
            ),
            composer,
            (dirty and 0xe) or 0x6000
        )
    } else {
        composer.Q()
        resolvedModifier = modifier
    }
    composer.s()?.d = c3.m_2(alignment, resolvedModifier, content, changed, 14)
}

private const val unset = 0
