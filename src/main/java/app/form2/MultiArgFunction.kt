/*
 * A single four-argument function whose behaviour and payload type are chosen by kind. Kind 0
 * forwards to a ComposableLambda. Kind 1 composes a full-size, centred layout node that shows the
 * payload string. Any other kind hands the query to the payload and then builds an SQLiteCursor.
 * Arguments arrive as Any? and are cast per branch, so a wrong payload or argument type fails with
 * a ClassCastException.
 */
package app.form2

import u2.*
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.compose.foundation.layout.FillElement
import app.form3.FormFieldComposables
import androidx.compose.ui.Alignment
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.node.ComposeUiNode

class MultiArgFunction(
    val payload: Any?,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val composable = payload as ComposableLambda
                // Only the bits in 0x7e of the fourth argument are passed on; for example, 0xff
                // becomes 0x7e.
                composable.invoke(p1, p2, p3 as androidx.compose.runtime.Composer?, (p4 as Int) and 0x7e)
                return Unit
            }
            1 -> {
                val name = payload as String
                val scope = p1 as z1.q_2
                val item = p2 as z1.d1_2
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = p4 as Int
                // The second argument to N is false only when bit 0x80 is set and bit 0x01 is
                // clear. For example, changed 128 gives false, while 129 and 0 give true.
                if (composer.N(changed and 1, (changed and 0x81) != 128)) {
                    // emits a layout node that fills its parent and shows the text inside it
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = z1.n_2.d(Alignment.Center, false)
                    val compositeKeyHash = composer.S.hashCode()
                    val locals = composer.m()
                    val modifier = h3.a_2.c(fill, composer)
                    val factory = ComposeUiNode.Constructor
                    composer.a0()
                    if (composer.R) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    // Node properties are set in this order: measure policy, resolved composition
                    // locals, composite key hash, then modifier. After that the text is emitted
                    // and composer.q(true) follows.
                    u2.b_2.r(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    u2.b_2.r(locals, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.R || composer.K() != compositeKeyHash) {
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    u2.b_2.r(modifier, ComposeUiNode.SetModifier, composer)
                    FormFieldComposables.showStyledText(name, null, 0L, 0, c5.k_2(3), false, composer, 6, 46)
                    composer.q(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val tracker = payload as x7.d_2
                // Argument order matches SQLiteDatabase.CursorFactory.newCursor, and the third
                // argument becomes SQLiteCursor's editTable. A null query throws at the !! before
                // any cursor is created.
                val db = p1 as SQLiteDatabase?
                val driver = p2 as SQLiteCursorDriver?
                val sql = p3 as String?
                val query = p4 as SQLiteQuery?
                tracker.q(y7.h_2(query!!))
                return SQLiteCursor(driver, sql, query)
            }
        }
    }
}
