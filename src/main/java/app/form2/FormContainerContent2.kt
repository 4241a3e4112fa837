/*
 * Composable content for a form container. It uses a fixed shape for simple containers and the
 * theme's default shape otherwise, and asks the action handler for the container's background and
 * content colours. It then wraps a ContainerBody in a composable lambda and passes it, with the
 * caller's modifier and width, to the enclosing call.
 */
package app.form2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import ru.sellenex.api.form.GxFormContainer

class FormContainerContent2(
    val isSimple: Boolean,
    val dependencies: FormActionHandler,
    val container: GxFormContainer,
    val width: Float,
    val state: androidx.compose.runtime.MutableState<Boolean?>,
    val formId: String,
    val route: String,
    val fieldState: CalculatorHolder,
    val content: Function4<Any?, Any?, Any?, Any?, Any?>,
    val label: String,
    val onChange: (String) -> Unit,
) : Function4<Any?, Modifier, Composer, Int, Unit> {

    override fun invoke(p0: Any?, modifier: Modifier, composer: Composer, changed: Int) {
        // The state is read once per invocation, so the body receives this snapshot together with
        // the state itself.
        val value = state.value
        val shape = if (isSimple) o3.k0_2.a else AppTheme.defaultShape()
        val backgroundColor = dependencies.backgroundColor(container, composer)
        val contentColor = dependencies.contentColor(container, composer)
        val body = c3.x_2.d(
            1942514748,
            ContainerBody(value, formId, route, fieldState, state, content, label, onChange),
            composer
        )
        // Flags combine ((changed shr 3) and 0xe) with 0xc00000. For example, changed 0x30 gives
        // 0xc00006.
        q2.i9_2.a(
            modifier,
            shape,
            backgroundColor,
            contentColor,
            width,
            0f,
            body,
            composer,
            (changed shr 3) and 0xe or 0xc00000,
            96
        )
    }
}
