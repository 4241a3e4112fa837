package app.form.meter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.form3.FormFieldComposables
import app.theme.AppTheme
import app.ui4.ColorLocal

/**
 * Primary component to represent row with title value label
 */
@Composable
fun LabeledRow(
    label: String,
    value: String?,
    isValid: Boolean? = null,
    modifier: Modifier = AppTheme.rowModifier(Modifier.fillMaxWidth())
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.g,
        horizontalAlignment = Alignment.j
    ) {
        // Первая строка - основная надпись
        FormFieldComposables.showStyledText(
            label,
            Modifier.weight(1f, fill = false),
        )

        FormFieldComposables.renderValue(
            text = value,
            customModifier = AppTheme.valueModifier(Modifier),
            customColor = when(isValid) {
                // Valid input uses the success color, invalid uses ColorLocal.localColors.current.w,
                // and null uses Color.k.
                true -> AppTheme.colors().appSuccess;false -> ColorLocal.localColors.current.w;null -> Color.k
            },
        )
    }
}
