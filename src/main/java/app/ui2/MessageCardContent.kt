/*
 * Composes the body of a message card: a title row with a close button, up to two lines of message
 * text, and a forward button shown only for messages with a URL. The button's click is a
 * remembered DeferredAction of kind 0, which opens the URL and then marks the message shown on the
 * given scope. Dismissal only calls onDismiss and does not mark the message shown. Colors arrive
 * as Long values and are turned into Compose colors when the button is drawn.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ru.sellenex.app.api.messages.GxMessage
import ru.sellenex.app.api.messages.IAsyncGxMessages

/**
 * containerColor and contentColor must carry a Color's packed value, as Color.value gives, because
 * toULong passes the bits straight to the Color value-class constructor and does not parse ARGB.
 */
class MessageCardContent(
    val modifier: Modifier,
    val message: GxMessage,
    val onDismiss: () -> Unit,
    val context: Context,
    val scope: CoroutineScope,
    val messages: IAsyncGxMessages?,
    val containerColor: Long,
    val contentColor: Long
) {
    /** This body as the card's content lambda (what Card and the lowered messageItem invoke). */
    val content: @Composable ColumnScope.() -> Unit = { this@MessageCardContent(this) }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(modifier) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight lets the title take the remaining width, so the close button keeps
                // its size and a long name is cut to one line.
                Text(message.name, Modifier.weight(1f), maxLines = 1)
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
            // With no message text, the title row is followed directly by the spacer.
            message.message?.let {
                Text(it, overflow = TextOverflow.Ellipsis, maxLines = 2)
            }
            Spacer(Modifier.height(8.dp))
            // Кнопка перехода показывается только для сообщений со ссылкой
            if (message.url != null) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    Button(
                        onClick = remember(message, context, scope, messages) {
                            DeferredAction(
                                0,
                                message,
                                context,
                                scope,
                                messages
                            ) as () -> Unit
                        },
                        modifier = Modifier.padding(end = 8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(containerColor.toULong()),
                            contentColor = Color(contentColor.toULong())
                        ),
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp)
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                    }
                }
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
