package screeninfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** How an information screen is framed. */
enum class ScreenInfoKind { PLAIN, SCAFFOLD }

/** A failed screen: [prefix] and the failure's message, centred. */
@Composable
fun errorInfoContent(prefix: String, error: Throwable?) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(prefix + (error?.message ?: ""), textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.error)
    }
}

/** A screen that cannot be shown here: a note and a button running [onClick]. */
@Composable
fun screenInfoContent(kind: ScreenInfoKind, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Экран недоступен", textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        TextButton(onClick = onClick) { Text("Открыть") }
    }
}
