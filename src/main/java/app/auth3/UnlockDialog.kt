/*
 * Renders a PIN unlock screen around an UnlockViewModel keyed by username and url, switching on
 * the model's result flow. The entered code and error text live in Compose state. Those same state
 * objects go to the two launched effects, the error dialog and the keypad action, and those pieces
 * write to them while the screen reads them back. Each effect restarts when its key changes: the
 * result for one, the code for the other.
 */
package app.auth3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.ImageContent
import app.runtime.GxResult
import app.runtime.Loading
import app.runtime.Success
import app.form3.FormFieldComposables
import app.ui.components.MessageComposables
import app.ui.components.SettingsComponents
import app.ui.components.StateToggleAction
import app.util2.PaymentScreenInner
import app.events.EventDispatchLambda
import app.material.RequestOptions
import app.layout.ComposeContext
import app.theme.AppTheme
import app.ui.modifier.themed
import app.ui2.ActionDispatcher as FallbackIterator

val dialogSpacing = 0.dp

@Composable
fun UnlockDialog(
  username: String,
  url: String,
  modifier: Modifier,
  onCancel: ((String) -> Unit)?,
  onComplete: (String) -> Unit
) {

  // The model is created directly and kept only while this composable stays in composition. A new
  // username or url builds a fresh one whose result starts over.
  val unlockViewModel = remember(username, url) {
    UnlockViewModel(username, url)
  }

  val result: State<GxResult<*>> = unlockViewModel.result.collectAsState()
  // Remembered without keys, so the code and error survive a change of username or url.
  val code = remember {
    mutableStateOf("")
  }

  val error = remember {
    mutableStateOf("")
  }

  val scope = rememberCoroutineScope()

  // Recomputed only when the code changes; for example, code "12" gives 2, which checks the first
  // two indicators.
  val codeLength = remember(code.value) {
    code.value.length
  }

  // Keyed only on the current result value, so each new result cancels the previous run and starts
  // another.
  LaunchedEffect(result.value, RequestOptions(onComplete, result, code, error, null))

  // Restarts on every change to the entered code, cancelling any run still working on an older
  // code.
  LaunchedEffect(code.value) { EventDispatchLambda(10, unlockViewModel, code, error).invoke(this) }

  val result1 = result.value
  // Loading shows only a caption and Success shows nothing. Every other result, including the
  // initial empty state, shows the keypad screen.
  when (result1) {
    is Loading<*> -> {
      SettingsComponents.Caption()
    }

    is Success<*> -> {
    }
    else -> {

      Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
      ) {
        // The explicit Center alignment overrides the Box's TopStart, keeping the 250 dp column
        // centred.
        Column(
          modifier = Modifier.width(250.dp).align(Alignment.Center),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          // header
          FormFieldComposables.showNullableText(
            message = "Разблокируйте",
            style = Modifier.fillMaxWidth().themed(),
            itemSpacing = TextAlign.Center
          )
          Spacer(Modifier.height(50.dp))
          // The dialog is shown only while the error text is non-empty, and its dismiss action
          // receives the error state itself.
          if (error.value.isNotEmpty()) {
            MessageComposables.showDialog(
              error.value,
              StateToggleAction(error, 17) as () -> Unit
            )
          }
          // one indicator per entered character, four in total
          Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
          ) {
            // Indicator i (counting from 0) is checked once more than i characters are entered.
            // Codes longer than four still show just four checked.
            val s = if (codeLength > 0) "RadioButtonChecked" else "RadioButtonUnchecked"
            ImageContent.renderImage(
              s,
              null,
              Modifier.padding(4.dp)
            )
            ImageContent.renderImage(
              if (codeLength > 1) "RadioButtonChecked" else "RadioButtonUnchecked",
              null,
              Modifier.padding(4.dp)
            )
            ImageContent.renderImage(
              if (codeLength > 2) "RadioButtonChecked" else "RadioButtonUnchecked",
              null,
              Modifier.padding(4.dp)
            )
            ImageContent.renderImage(
              if (codeLength > 3) "RadioButtonChecked" else "RadioButtonUnchecked",
              null,
              Modifier.padding(4.dp)
            )
          }
          Spacer(Modifier.height(50.dp))
          PaymentScreenInner(
            uiManager = ComposeContext(),
            indicatorAlignment = Arrangement.SpaceBetween,
            indicatorContentAlignment = Arrangement.SpaceBetween,
            shadowsEnabled = false,
            // Mode 3 (the keypad): the scope, onCancel (null without biometrics), code, error, onComplete.
            onAction = FallbackIterator(
              scope,
              onCancel,
              code,
              error,
              onComplete,
              3
            ) as (Any?) -> Unit
          )
        }
      }
    }
  }
}
