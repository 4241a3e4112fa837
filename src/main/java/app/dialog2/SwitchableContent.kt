/*
 * Composable content in two stages chosen by kind: kind 0 passes i9_2.a a kind-1 copy of itself,
 * and any other kind passes l7_2.c a DialogBody built from the same title, subtitle, lists, click
 * function and dialog reference. ContentRenderer creates the kind-0 instance, so these fields
 * reach DialogBody unchanged.
 */
package app.dialog2

import u2.*
import app.compose.lambda.x_2
import content.DialogBody
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import q2.i9_2
import q2.l7_2
import androidx.compose.runtime.Composer

class SwitchableContent(
    val title: String,
    val subtitle: String,
    val items: List<*>,
    val click: Function2<*, *, *>,
    val options: List<*>,
    val dialogRef: Ref.ObjectRef<AlertDialog?>,
    val kind: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Only kinds 0 and 1 are constructed here; kind 1 comes from the nested instance built at
        // stage 0.
        when (kind) {
            0 -> {
                // When composer.shouldExecute returns false the body is not rebuilt and composer.skipToGroupEnd is called
                // instead.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    i9_2.a(
                        null, null, 0L, 0L, 0.0f, 0.0f,
                        x_2.d(317890076, SwitchableContent(title, subtitle, items, click, options, dialogRef, 1), composer),
                        composer, 12582912, 127
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The skip test reads the low two bits of changed: for changed = 2 the first
                // argument is false, and for 0, 1 or 3 it is true.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    l7_2.c(
                        null, null, null, null,
                        x_2.d(281367054, DialogBody(title, subtitle, items, click, options, dialogRef, 1), composer),
                        composer, 196608, 31
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
