/*
 * Stores the arguments of one of four composable calls and replays that call with the given
 * composer; the selector c picks the target. The secondary constructor always sets c to 1 and
 * stores onDismiss in d and provider in s, matching how branch 1 reads them.
 */
package d2

import u2.*
import app.ui4.e4_2
import app.ui4.g8_2
import app.ui4.va_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

// Restarts one of several composable calls; [c] selects which one
class a0_2(
    val d: Any?,
    val s: Any?,
    val v: Any?,
    val w: Function2<*, *, *>,
    val e: Int,
    val q: Int,
    val c: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {

    constructor(
        provider: h5.x_2,
        onDismiss: Function0<*>,
        properties: h5.y_2,
        content: ComposableLambda,
        e: Int,
        q: Int,
    ) : this(onDismiss, provider, properties, content, e, q, 1)

    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        when (c) {
            // Each branch sets bit 0 of e before passing it through b_2.w, while q is passed
            // unchanged.
            0 -> d0_2.a(d as Function0<*>, s as androidx.compose.ui.Modifier, v as k0_2, w, composer, u2.b_2.w(e or 1), q)
            1 -> h5.m_2.a(s as h5.x_2, d as Function0<*>, v as h5.y_2, w as ComposableLambda, composer, u2.b_2.w(e or 1), q)
            2 -> q2.k_2.e(d as Function0<*>, s as androidx.compose.ui.Modifier, v as h5.s_2, w as ComposableLambda, composer, u2.b_2.w(e or 1), q)
            else -> e4_2.a(d as androidx.compose.material3.ColorScheme, s as g8_2, v as va_2, w as ComposableLambda, composer, u2.b_2.w(e or 1), q)
        }
    }
}
