/*
 * Draws an action dialog's body: a title, an optional subtitle and one full-width text button per
 * item; a tap launches the suspend click with that item, and only once it returns is the Dialog
 * held in dialogRef dismissed.
 */
package content

import android.app.Dialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** DialogBody's content (see DialogBody). */
@Suppress("UNCHECKED_CAST")
@Composable
fun dialogBody(
    title: String, subtitle: String, items: List<*>, click: Function2<*, *, *>, options: List<*>,
    dialogRef: Ref.ObjectRef<*>,
) {
    // The scope ends with this composition, so a click still running when the body leaves is
    // cancelled and never reaches the dismiss.
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(24.dp)) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        // An empty subtitle draws nothing, so the buttons sit right under the title.
        if (subtitle.isNotEmpty()) {
            Text(subtitle, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.bodyMedium)
        }
        // If click throws, the dialog stays open.
        items.forEach { item ->
            TextButton(
                onClick = {
                    scope.launch {
                        (click as suspend (Any?) -> Any?).invoke(item)
                        (dialogRef.element as Dialog?)?.dismiss()
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            ) {
                // The label is item.toString(); `in` compares with equals, so an equal entry in
                // options gives the error colour.
                Text(
                    item.toString(),
                    color = if (item in options) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}
