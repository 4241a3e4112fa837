/*
 * Composable wrapper that picks a border colour and passes the form field's card content to
 * i9_2.a. The actual card body is built by FormFieldCardContent, which receives the same view
 * models, field, colours and content block.
 */
package app.form3

import u2.*
import app.ui4.i9_2
import ru.sellenex.api.form.GxFormField
import theme.AppTheme
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class FormFieldContent2(
    val holder: androidx.compose.ui.Modifier,
    val backgroundColor: Long,
    val accent: o3.s_2?,
    val labelColor: Long,
    val contentBlock: ComposableLambda,
    val owner: FormBackgroundViewModel,
    val onAction: FormFieldViewModel,
    val isEnabled: Boolean,
    val field: GxFormField,
    val fallbackColor: o3.s_2?,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(r: androidx.compose.runtime.Composer, intValue: Int) {
        if (r.N(intValue and 1, (intValue and 3) != 2)) {
            val e = accent
            val q = labelColor
            // A non-null accent overrides labelColor. With accent set, its a value is used. With
            // null, labelColor is used. Both values are still handed to FormFieldCardContent.
            val l = if (e != null) e.a else q
            val a = AppTheme.localColors
            val d = backgroundColor
            // c3.x_2.d wraps the card content under key -1206412387. The same backgroundColor d
            // reaches both the card and i9_2.a.
            val s = c3.x_2.d(-1206412387, FormFieldCardContent(contentBlock, owner, onAction, isEnabled, field, fallbackColor, d, e, q), r)
            i9_2.a(holder, null, d, l, 8, 0.0F, s, r, 12582912, 98)
        } else {
            r.Q()
        }
    }
}
