package app.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow

/**
 * A text the server may mark up with simple HTML (route card names, rich labels), shown styled;
 * null shows as empty.
 */
@Composable
fun showStyledText(text: String?, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) {
    Text(AnnotatedString.fromHtml(text.orEmpty()), modifier, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}
