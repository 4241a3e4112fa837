/*
 * Turns each form effect into an action on the CalculatorHolder. handleEvent branches on the
 * FormMarker subtype. Actions and refreshes go to the controller, "next" ids go to one of two
 * event flows, attach updates a field value before refreshing, and change events start an update
 * job. Results skip this branching and pass straight to handleResult. An OpenUrl effect may end by
 * dispatching another FormActionKey back through the controller.
 */
package app.form2

import app.customtabs.CustomTabsLauncher
import app.runtime.GxResult
import app.util2.randomId
import com.google.crypto.tink.shaded.protobuf.o1_2
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.dsl.GxDslExtensions

class FormEffectHandler(private val formController: CalculatorHolder) {
    suspend fun handleResult(result: GxResult<*>) = formController.handleResult(result)

    suspend fun handleEvent(effect: FormMarker) {
        val stateHolder = formController.stateHolder
        val context = formController.context
        when (effect) {
            is FormActionKey -> {
                // A hard action (isSoft false) keeps the effect's tag.
                formController.applyAction(
                    form = effect.form,
                    isSoft = false,
                    field = effect.field,
                    tag = effect.tag
                )
            }

            is OnSoftAction -> {
                // A soft action never carries a tag, whatever the effect holds.
                formController.applyAction(
                    form = effect.form,
                    isSoft = true,
                    field = effect.field,
                    tag = null
                )
            }

            is EmptyEvent -> Unit
            is OnNextEvent -> {
                // Each OnNextEvent emits a fresh id, so two in a row never send equal values.
                val uuid = randomId()
                // Simple forms emit on the state holder's flow, and others emit on the
                // repository's flow.
                when (effect.isSimple) {
                    true -> stateHolder.events.emit(uuid)
                    false -> formController.repository.events.emit(uuid)
                }
            }

            is RouteEvent -> formController.navigate(context, effect.destination)
            is OnAttachAction -> {
                val field = effect.field
                val form = effect.form
                // The field value is only overwritten when the field has an id. The refresh below
                // runs in both cases, with a null id if there is none.
                field.id?.let { id ->
                    with(GxDslExtensions) { form.getFieldById(id) }?.value = "attached-" + effect.uuid
                }
                formController.refreshForm(
                    appContext = context,
                    isClear = false,
                    id = field.id,
                    formToRefresh = form
                )
            }

            is RefreshEvent -> formController.refreshForm(
                appContext = context,
                isClear = false,
                id = "GxConstant-onRefresh",
                formToRefresh = effect.form
            )

            is OnChangeEvent -> {
                val form = effect.form
                val field = effect.field
                val isSimple = with(GxFormExtension) { form.isSimple }
                // Changes are only sent while no update is in progress
                if (stateHolder.state.value.isInitial()) {
                    // The launch returns at once, so handleEvent finishes before FormChangeUpdater
                    // does.
                    formController.scope.launch(
                        block = FormChangeUpdater(formController, isSimple, form, field, null)
                    )
                }
            }

            is OpenUrl -> {
                if (effect.customTab) {
                    CustomTabsLauncher.openCustomTab(context, effect.url)
                } else {
                    o1_2.d(context, effect.url)
                }
                // Recalculation needs both needReCalc and a non-null form. It re-enters the
                // controller as a hard action with no tag.
                if (effect.needReCalc) {
                    effect.form?.let { form ->
                        formController.dispatch(
                            FormActionKey(
                                form = form,
                                field = effect.field,
                                tag = null
                            )
                        )
                    }
                }
            }
        }
    }
}
