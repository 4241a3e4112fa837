package app.form2

import u2.*
import androidx.compose.foundation.lazy.LazyListState as i0_2
import kotlinx.coroutines.delay
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MutableState

/**
 * Восстановление позиции скролла и фокуса из параметров формы.
 *
 * Параметры FOCUSED (имя поля) и SCROLL (значение скролла) извлекаются из формы,
 * удаляются из неё и используются для установки скролла и фокуса в представлении.
 */
class FormFocusRestorer(
    private val formHolder: GxFormParted,
    private val runner:     i0_2,
    scrollState: MutableState<String?>, // значение скролла из формы
    focusState:  MutableState<String?>  // имя поля, на котором нужно установить фокус
) {
    val scrollState = scrollState
    val focusState  = focusState

    /**
     * Consumes FOCUSED and SCROLL by removing them from the form, so a repeated call sees both as
     * null and only resets scrollState to null.
     */
    suspend fun restore() {
        val form    = formHolder.form
        val focused = GxFormExtension.getParam(form, GxFormParamKeyForm.FOCUSED) // имя, куда разместить курсор (или null)
        val scroll  = GxFormExtension.getParam(form, GxFormParamKeyForm.SCROLL)  // значение скролла (или null)

        // удаляем параметры из формы
        form.formParams = form.formParams?.filter { it?.name !in listOf("FOCUSED", "SCROLL") }

        // Устанавливаем значение скролла.
        scrollState.value = scroll

        // A saved scroll value takes priority: focus is restored only when no scroll is given and
        // the field name is non-empty.
        if (scroll != null || focused.isNullOrEmpty())
            return                          // больше ничего не нужно

        // выясняем позицию нужного поля в списке
        val pos = formHolder.fields.indexOfFirst { it.id == focused }
        // An id missing from the field list skips scrolling, but the focus state is still set.
        if (pos < 0) {
            // поле не найдено, всё равно устанавливаем фокус
            focusState.value = focused
        }
        else {
            delay(10)

            // прокручиваем список к полю со смещением -80
            runner.scrollToItem(pos, -80)

            // устанавливаем фокус на поле
            focusState.value = focused
        }

    }

}
