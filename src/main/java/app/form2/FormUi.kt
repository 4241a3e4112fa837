package app.form2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

object FormUi {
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
}
