/*
 * Builds the framed container of a form as a composable callback. It is invoked with a content
 * lambda, a Composer and change flags, and reads the container's animate-on-back and IS_FLAT
 * parameters. It picks a modifier chain from those parameters and wraps every constructor value,
 * plus the content lambda, into a ContainerBody. The result is passed to FormUi.containerFrame.
 */
package app.form2

import u2.*
import modifiers.ContainerModifiers
import params.ContainerParams
import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormParamKeyContainer
import ru.sellenex.api.form.dsl.GxDslExtensions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Works as a Function3 of content lambda, Composer and changed flags, so it can be handed on as a
 * composable body; the values it holds are only forwarded, never changed here.
 */
internal class FormAdapter(
    val container: GxFormContainer,
    val model: Any?,
    val containerState: ContainerState,
    val state: androidx.compose.runtime.MutableState,
    val title: String?,
    val subtitle: String?,
    val navigator: CalculatorHolder,
    val action: String?,
    val onAction: Function1<*, *>
) : Function3<Function4<*, *, *, *, *>, androidx.compose.runtime.Composer, Int, Unit> {

    override fun invoke(containerContent: Function4<*, *, *, *, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
        var flags = changed
        // Records whether the content lambda changed since the last composition.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.i(containerContent)) 4 else 2)
        }
        // Worked number: with changed 0, flags becomes 2 or 4, so flags and 0x13 is 2 or 0, never
        // 18, and the second argument is true.
        if (composer.N(flags and 1, (flags and 0x13) != 18)) {
            val keyContainer = GxFormParamKeyContainer.ANIMATE_ON_BACK_ID
            val animateOnBackId = ContainerParams.paramString(container, keyContainer, composer)
            // A container without IS_FLAT counts as not flat.
            val isFlat = GxDslExtensions.isParamOrDefault(container, GxFormParamKeyContainer.IS_FLAT, false)
            val base = Modifier
            val modifier: androidx.compose.ui.Modifier
            // A flat container gets only the styled modifier, while a non-flat one is wrapped in
            // elevated first and then styled.
            if (isFlat) {
                composer.W(-1385363668)
                modifier = ContainerModifiers.styled(base, composer)
                composer.q(false)
            } else {
                composer.W(-1385244070)
                modifier = ContainerModifiers.styled(ContainerModifiers.elevated(base, composer), composer)
                composer.q(false)
            }
            // Worked number: a flat container passes weight 0f to ContainerBody, and any other
            // container passes 1f.
            val weight = if (isFlat) 0f else 1f
            val content: ComposableLambda = c3.x_2.d(
                -1252912927,
                ContainerBody(
                    isFlat, containerState, container, weight, state, title, subtitle, navigator,
                    containerContent, action, onAction
                ),
                composer
            )
            // Only the frame receives animateOnBackId and the modifier; ContainerBody receives the
            // weight and the flat flag.
            FormUi.containerFrame(model, containerState, animateOnBackId, modifier, content, composer, 24576)
        } else {
            // When the check above is false, no parameters are read and no modifier or body is
            // built.
            composer.Q()
        }
    }
}
