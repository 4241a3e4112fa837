/*
 * Renders one message in the style chosen by kind, from padded centered text and HTML-or-plain
 * dialog text to single-line and right-aligned labels, or passes the message to card and snackbar
 * views for the higher kinds.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.formui.CardComposables
import app.formui.SnackbarComposables
import app.cert.HtmlView

class MessageTextLambda(private val kind: Int, private val message: String?) {
  @Composable
  fun Content() {
    when (kind) {
      0 -> Text(
        message.orEmpty(),
        Modifier.padding(12.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
      )
      // Kind 1 feeds the dialog in MessageComposables. A message "  <b>x</b>" starts with "<" once
      // trimmed, so it goes to HtmlView.
      1 -> {
        val theMessage = message.orEmpty()
        // Markup is rendered as HTML, anything else as plain text
        if (theMessage.trim().startsWith("<")) {
          HtmlView(theMessage, MaterialTheme.colorScheme.onErrorContainer, Modifier)
        } else {
          Text(theMessage)
        }
      }
      2 -> Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(message ?: "")
      }
      // Keeps to one line and cuts off at the edge without an ellipsis.
      3 -> Text(
        message.orEmpty(),
        overflow = TextOverflow.Clip,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall,
      )
      // Kinds 4 to 6 draw nothing for a null message, whereas kinds 0 to 3 draw an empty text.
      4 -> message?.let { theMessage -> Text(theMessage, maxLines = 1) }
      5 -> message?.let { theMessage ->
        Text(
          theMessage,
          Modifier.fillMaxWidth(),
          textAlign = TextAlign.End,
          style = MaterialTheme.typography.labelSmall,
        )
      }
      6 -> message?.let { theMessage -> Text(theMessage) }
      // Kinds 7 and 9 make the same card call, as 8 and 10 do for the snackbar. Only other kinds
      // pass a modifier.
      7 -> CardComposables.show(message, null)
      8 -> SnackbarComposables.show(message, null)
      9 -> CardComposables.show(message, null)
      10 -> SnackbarComposables.show(message, null)
      else -> CardComposables.show(message, Modifier)
    }
  }
}
