package app.belrera

import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

/**
 * Kind 0: the agent list's header (PaymentFormSections.addAgentSelection) takes the selected agent's action id, so a
 * tap on it picks that agent again and closes the list; with no agent selected it keeps its own id.
 */
internal class ActionContinuation(
    private val selected: Pair<Int, String>?,
    private val kind: Int,
) : (GxFormFieldStaticScope.Header) -> Unit {
    override fun invoke(header: GxFormFieldStaticScope.Header) {
        selected?.let { header.id = it.second }
    }
}
