package app.toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

// The parts of one toast (ToastComponents): its icon, its message and the row holding both, in the
// colours the toast palette gives its style.

/** The toast's shape: 8 dp rounded corners. */
val toastShape = RoundedCornerShape(8.dp)

/** The style's icon (none for Normal), tinted with the palette's icon colour. */
@Composable
fun toastIcon(toast: Toast2) {
    val icon = when (toast.type) {
        ToastStyle.Normal -> null
        ToastStyle.Success -> Icons.Filled.CheckCircle
        ToastStyle.Info -> Icons.Filled.Info
        ToastStyle.Warning -> Icons.Filled.Warning
        ToastStyle.Error -> Icons.Filled.Error
    } ?: return
    val colors = AppTheme.colorPalette(currentComposer).forStyle(toast.type)
    Icon(icon, contentDescription = null, tint = Color(colors.iconColor.toULong()))
}

/** The message, in the palette's content colour. */
@Composable
fun toastText(toast: Toast2) {
    val colors = AppTheme.colorPalette(currentComposer).forStyle(toast.type)
    Text(toast.message.toString(), color = Color(colors.contentColor.toULong()))
}

/** The icon and the message side by side. */
@Composable
fun toastItem(toast: Toast2) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        toastIcon(toast)
        toastText(toast)
    }
}
