package app.form2

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import components.SwitchLambda
import kotlinx.coroutines.CoroutineScope

/** The PIN codes the unlock keypad takes are four digits long. */
private const val CODE_LENGTH = 4

/**
 * One key of the unlock keypad (ActionDispatcher mode 3 adds one grid item per key): a digit is
 * appended to [code] while it is shorter than four; "finger" runs the biometric check [onCancel]
 * (null without biometrics) while nothing is entered, else erases the last digit; "back" goes back
 * on the activity. The key's face is SwitchLambda's case 14 (a digit, "Назад", or the fingerprint
 * or backspace icon).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun keypadKey(
    key: String,
    onComplete: Function1<*, *>?,
    onCancel: ((String) -> Unit)?,
    scope: CoroutineScope?,
    code: MutableState<String>,
    error: MutableState<String>,
) {
    val face = remember(key, code, onCancel) {
        composableLambdaInstance(key.hashCode(), true, SwitchLambda(14, onCancel, code, key)) as @Composable () -> Unit
    }
    val activity = LocalContext.current as? Activity
    Box(
        Modifier.fillMaxWidth().clickable {
            when (key) {
                "back" -> activity?.onBackPressed()
                "finger" -> if (code.value.isEmpty() && onCancel != null) onCancel(code.value) else code.value = code.value.dropLast(1)
                else -> if (code.value.length < CODE_LENGTH) code.value = code.value + key
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        face()
    }
}
