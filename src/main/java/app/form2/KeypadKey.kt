package app.form2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import components.SwitchLambda
import kotlinx.coroutines.CoroutineScope

/** The PIN codes the unlock keypad takes are four digits long. */
private const val CODE_LENGTH = 4

/**
 * One key of the unlock keypad (ActionDispatcher mode 3 adds one grid item per key): a digit is
 * appended to [code] while it is shorter than four; "finger" erases the last digit; "back" leaves
 * the dialog through [onCancel] with the code entered so far. The key's face is SwitchLambda's
 * case 14 (a digit, "Назад", or the backspace icon).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun keypadKey(
    key: String,
    onComplete: Function1<*, *>?,
    onCancel: (String) -> Unit,
    scope: CoroutineScope?,
    code: MutableState<String>,
    error: MutableState<String>,
) {
    val face = remember(key, code) {
        composableLambdaInstance(key.hashCode(), true, SwitchLambda(14, null, code, key)) as @Composable () -> Unit
    }
    Box(
        Modifier.fillMaxWidth().clickable {
            when (key) {
                "back" -> onCancel(code.value)
                "finger" -> code.value = code.value.dropLast(1)
                else -> if (code.value.length < CODE_LENGTH) code.value = code.value + key
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        face()
    }
}
