package app.form2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.sellenex.api.form.GxFormField

object FormUi {
    /** A form button's route (FormRouteAction): the controller handles it as the form's route event. */
    fun submitForm(holder: CalculatorHolder, context: android.content.Context, form: ru.sellenex.api.form.GxForm, route: String) =
        holder.dispatch(OnRoute(form, route))

    /** An icon drawn from [painter] in [tint]; [title] describes it when no [contentDescription] is given. */
    @Composable
    fun painterIcon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color, title: String?) {
        Icon(painter, contentDescription ?: title, modifier, tint)
    }

    /** A section: [title] (when not null) above [content], which gets the [modifier] to fill. */
    @Composable
    fun renderTitledSection(title: String?, modifier: Modifier, content: @Composable (Modifier) -> Unit) {
        Column {
            if (title != null) Text(title, style = MaterialTheme.typography.titleMedium)
            content(modifier)
        }
    }

    /** A form row (app.form2.FormFieldComposeLambda kind 0): while [visible], [label] above the field's value. */
    @JvmStatic
    @Composable
    fun renderFieldWithLabel(visible: Boolean, field: GxFormField, label: String?, enabled: Boolean, viewModel: FormBackgroundViewModel) {
        if (!visible) return
        Column {
            if (!label.isNullOrEmpty()) Text(label, style = MaterialTheme.typography.labelMedium)
            Text(field.value.orEmpty(), color = if (enabled) Color.Unspecified else MaterialTheme.colorScheme.outline)
        }
    }
}
