/*
 * Provides small Compose helpers: one turns nullable text into a TextFieldValue with the cursor at
 * the end, and three draw a circular progress spinner at different sizes and strokes. The spinner
 * helpers share no state. Each applies the caller's Modifier to its outer container, except
 * Caption, which fills all space itself and applies the Modifier to its inner column.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp


object SettingsComponents {
    /**
     * Null and empty text both give a blank TextFieldValue. Any other text collapses the selection
     * to its end, so "abc" puts the cursor at offset 3 and typing appends.
     */
    fun toTextValue(text: String?): TextFieldValue {
        return if (text == null) TextFieldValue() else if (text.isEmpty()) {
            TextFieldValue()
        } else TextFieldValue(
            text = text,
            selection = TextRange(text.length, text.length)
        )
    }

    @Composable
    fun ProgressRow(
        modifier: Modifier
    ) {

        // Centers a 15dp spinner in a row whose size comes from the caller's modifier.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                strokeWidth = 2.dp
            )
        }
    }


    @Composable
    public fun Separator(modifier: Modifier) {
        // The 24dp box less 4dp padding on each side leaves a 16dp ring, tinted with the theme's
        // onBackground color.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.height(24.dp).width(24.dp).padding(4.dp),
                color = MaterialTheme.colorScheme.onBackground,
                strokeWidth = 1.5.dp
            )
        }
    }

    @Composable
    public fun Caption(title: String? = null, modifier: Modifier = Modifier) {
        // This box always fills the available space, so the modifier passed in shapes only the
        // centered column, not the overall footprint.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(100.dp),
                    strokeWidth = 2.dp
                )
                // The title is trimmed before display and skipped when null. An empty or blank
                // title still adds an empty Text.
                if (title != null) {
                    Text(
                        text = title.trim(),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
