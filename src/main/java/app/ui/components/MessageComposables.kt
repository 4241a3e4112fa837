/*
 * Error-styled Compose views that show a message as a dismissible alert dialog, as full-screen
 * centered text, as a surface placed by the caller, or as full-screen text with a collapsible
 * description. Each one uses the theme's error container color with its matching content color.
 * Two of them hand the text itself to MessageTextLambda kinds.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import app.layout.layoutMetrics
import app.debug.createLogger

object MessageComposables {
  /**
   * Shared logger, which ErrorFormLambda also writes form errors to.
   */
  val logger = createLogger(this)

  /**
   * Tapping outside and pressing OK both call onDismiss, so the caller must remove the dialog from
   * composition there. The text goes through kind 1, which renders HTML when the trimmed message
   * starts with "<".
   */
  @Composable
  fun showDialog(message: String, onDismiss: () -> Unit) {
    // With the platform default width turned off, the 20 dp horizontal padding sets how wide the
    // dialog is.
    AlertDialog(
      onDismissRequest = onDismiss,
      confirmButton = {
        TextButton(onClick = onDismiss) {
          Text(stringResource(android.R.string.ok))
        }
      },
      modifier = Modifier.padding(horizontal = 20.dp),
      text = { MessageTextLambda(1, message).Content() },
      shape = MaterialTheme.shapes.small,
      containerColor = MaterialTheme.colorScheme.errorContainer,
      textContentColor = MaterialTheme.colorScheme.onErrorContainer,
      properties = DialogProperties(usePlatformDefaultWidth = false),
    )
  }

  @Composable
  fun showMessage(message: String) {
    Box(
      Modifier.fillMaxSize().background(MaterialTheme.colorScheme.errorContainer).layoutMetrics(),
      contentAlignment = Alignment.Center,
    ) {
      Text(
        message,
        Modifier.layoutMetrics(),
        color = MaterialTheme.colorScheme.onErrorContainer,
        textAlign = TextAlign.Center,
      )
    }
  }

  /**
   * Unlike the full-screen variants, size and placement come only from the caller's modifier. The
   * text inside is padded 12 dp and centered.
   */
  @Composable
  fun showMessageWithModifier(message: String, modifier: Modifier = Modifier) {
    Surface(
      modifier = modifier,
      shape = MaterialTheme.shapes.medium,
      color = MaterialTheme.colorScheme.errorContainer,
      contentColor = MaterialTheme.colorScheme.onErrorContainer,
    ) {
      MessageTextLambda(0, message).Content()
    }
  }

  @Composable
  fun showMessageWithDescription(
    message: String,
    description: String,
  ) {
    Box(
      Modifier.fillMaxSize().background(MaterialTheme.colorScheme.errorContainer).layoutMetrics(),
      contentAlignment = Alignment.Center,
    ) {
      // The description stays hidden until the toggle button is pressed
      val collapsed = remember { mutableStateOf(true) }
      Column(Modifier.layoutMetrics()) {
        Text(
          message,
          color = MaterialTheme.colorScheme.onErrorContainer,
          textAlign = TextAlign.Center,
        )
        // Each press flips the flag, so the arrow points down while collapsed and up while
        // expanded. The flag lives only in remember, so it resets when this view leaves
        // composition.
        TextButton(onClick = { collapsed.value = !collapsed.value }) {
          Icon(
            if (collapsed.value) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp,
            contentDescription = null,
          )
        }
        if (!collapsed.value) {
          Text(description, textAlign = TextAlign.Start)
        }
      }
    }
  }
}
