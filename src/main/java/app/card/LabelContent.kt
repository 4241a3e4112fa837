/*
 * Renders a label string in the composable chosen by LabeKind. Depending on the kind, the text is
 * shown as Material Text in a given typography style, cut to its first one or two characters, put
 * in a Badge, or passed to showStyledText. The Char kind reuses the Icon branch by calling this
 * function again.
 */
package app.card

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.text.showStyledText
import app.ui.modifier.labelModifier
import app.ui.modifier.themed

internal enum class LabeKind { Default, Icon, Text, Emoji, Char, Rich, Plain, Html }

@Composable
internal fun LabelContent(text: String, kind: LabeKind) {
    when(kind){
        LabeKind.Default -> Text(text, style = MaterialTheme.typography.labelSmall)
        // Icon keeps only the first character, so "Hello" is shown as "H", and an empty string
        // stays empty.
        LabeKind.Icon -> Text(
            text.take(1),
            style = MaterialTheme.typography.labelSmall
        )
        LabeKind.Text -> Box(labelModifier(), contentAlignment = Alignment.Center) {
            Text(text, style = MaterialTheme.typography.labelLarge)
        }
        // take(2) counts UTF-16 chars, so an emoji stored as a surrogate pair is still shown
        // whole.
        LabeKind.Emoji -> Text(
            text.take(2),
            style = MaterialTheme.typography.labelSmall
        )
        // Only a text of exactly one character gets content. For example, "A" gives a Badge
        // showing "A", while "" or "AB" gives an empty Badge.
        LabeKind.Char -> if (text.isEmpty() || text.length > 1)
            Badge()
        else
            Badge {
                LabelContent(text, LabeKind.Icon)
            }

        LabeKind.Rich -> showStyledText(
            text,
            Modifier.themed(),
        )
        LabeKind.Plain -> Text(text)
        LabeKind.Html -> showStyledText(
            text,
            Modifier.themed(),
        )
    }
}
