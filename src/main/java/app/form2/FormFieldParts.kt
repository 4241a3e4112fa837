package app.form2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.dates.FormDates
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sellenex.api.form.GxFormField

/** The picker millis (UTC midnight) of a FormDates.DATE_FORMAT text, or null if it is no date. */
fun parseDateMillis(text: String): Long? = runCatching { FormDates.DATE_FORMAT.parse(text)?.time }.getOrNull()

/**
 * Shows the digits typed into a masked field inside its [mask]: each '0' takes the next digit and
 * the other characters are shown between them, so mask "00/00/0000" shows "1203" as "12/03".
 */
class GxFormMaskTransform(private val mask: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        val out = StringBuilder()
        // Position in the shown text after each typed character.
        val toShown = IntArray(digits.length + 1)
        var next = 0
        for (c in mask) {
            if (next >= digits.length) break
            if (c == '0') {
                out.append(digits[next])
                next++
                toShown[next] = out.length
            } else {
                out.append(c)
            }
        }
        // Characters beyond the mask's slots are left out of the shown text.
        for (i in next + 1..digits.length) toShown[i] = out.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = toShown[offset.coerceIn(0, digits.length)]

            override fun transformedToOriginal(offset: Int): Int {
                var typed = 0
                while (typed < digits.length && toShown[typed + 1] <= offset) typed++
                return typed
            }
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}

/**
 * Enables a field's action after a delay (ACTION_TIMED_ENABLE): [runNext] holds [enabled] false for
 * the given seconds and then runs the enable step; [job] is the pending run on [scope].
 */
class ActionLocationState(dispatcher: CoroutineDispatcher, private val enabled: MutableStateFlow<Boolean>) {
    val scope = CoroutineScope(dispatcher)
    var job: Job? = null

    suspend fun runNext(timeoutSeconds: Int, desiredState: Boolean, enable: () -> Unit) {
        // A field that the form disables stays disabled.
        if (!desiredState) return
        enabled.value = false
        delay(timeoutSeconds * 1000L)
        enable()
    }
}

/** The loader of a field's action, made on first use for the field's view model scope. */
class ActionLoader(val field: GxFormField, val scope: CoroutineScope)
