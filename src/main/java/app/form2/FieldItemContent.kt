/*
 * Builds one lazy-list row for a form field: invoke takes the field at the given index, applies
 * the secondary or regular item style on top of the optional modifier (or a bare Modifier), and
 * passes both to the content lambda.
 */
package app.form2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.sellenex.api.form.GxFormField

class FieldItemContent(
    private val fields: List<GxFormField>,
    private val content:
        @Composable (LazyItemScope.(Pair<GxFormField, Modifier>) -> Unit),
    private val modifier: Modifier?,
    private val secondaryStyle: Boolean,
    )
{
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val field = fields[index]
        val itemModifier = if (secondaryStyle) {
            (modifier ?: Modifier).secondaryFieldItemStyle()
        } else {
            (modifier ?: Modifier).fieldItemStyle()
        }
        content(itemScope, field to itemModifier)
    }
}
