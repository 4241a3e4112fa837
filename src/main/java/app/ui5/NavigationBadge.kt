package app.ui5

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** [content] with a badge showing [value] in its corner; a value of 0 or less shows no badge. */
@Composable
fun drawBadge(value: Int, content: @Composable () -> Unit) {
    BadgedBox(badge = { if (value > 0) Badge { Text(value.toString()) } }) {
        content()
    }
}
