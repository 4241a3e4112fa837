package app.form2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.sellenex.api.form.GxFormField

// What StickyHeaderContent mode 0 (a sticky row of the form's field list) names: the row's
// renderer and its field callback. Only what it calls.

/** A field of the group was acted on: the form's controller gets it as a FormActionKey of the group's form. */
class HeaderCallback(
    private val parted: GxFormParted,
    private val holder: CalculatorHolder,
    private val context: Context,
    private val kind: Int
) : (GxFormField) -> Unit {
    override fun invoke(field: GxFormField) {
        holder.dispatch(FormActionKey(parted.form, field, null))
    }
}

/**
 * One grouped row of the form ([items]: its sub-rows of fields), each sub-row laid out side by
 * side; tapping a field hands it to [onAction].
 */
@Composable
fun LazyItemScope.renderFieldGroup(
    holder: CalculatorHolder,
    parted: GxFormParted,
    viewModel: FormBackgroundViewModel,
    value: String?,
    title: String,
    items: List<*>,
    onAction: (GxFormField) -> Unit,
    modifier: Modifier?
) {
    Column((modifier ?: Modifier).fillMaxWidth()) {
        items.forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                (row as List<*>).forEach { item ->
                    val field = item as GxFormField
                    Text(field.name.orEmpty(), Modifier.weight(1f).clickable { onAction(field) })
                }
            }
        }
    }
}
