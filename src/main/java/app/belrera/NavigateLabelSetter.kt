/*
 * Turns a form label into the trigger that shows agent selection. The label gets the id
 * ACTION_AGENT_SELECT_SHOW, has its big value hidden, takes "через " plus the agent's description
 * as its text and the agent's image URL as its icon. A 40 icon size is set on its field. Both kind
 * branches run the same steps, so kind does not change the result.
 */
package app.belrera

import cart.GAgent
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

internal class NavigateLabelSetter(
    private val selected: GAgent,
    private val kind: Int,
    ) : Function1<GxFormFieldStaticScope.Label, Unit> {
        override fun invoke(labelRef: GxFormFieldStaticScope.Label) {
            when (kind) {
                0 -> {
                    labelRef.id = "ACTION_AGENT_SELECT_SHOW"
                    labelRef.noBigValue = true
                    labelRef.desc = "через " + selected.desc
                    labelRef.icon = selected.imageUrl

                    // The icon size is a string parameter set on the label's field, not on the
                    // label itself.
                    GxFormExtension.setParam(labelRef.field, GxFormParamKeyField.ICON_SIZE, "40")
                }
                else -> {
                    labelRef.id = "ACTION_AGENT_SELECT_SHOW"
                    labelRef.noBigValue = true
                    labelRef.desc = "через " + selected.desc
                    labelRef.icon = selected.imageUrl

                    GxFormExtension.setParam(labelRef.field, GxFormParamKeyField.ICON_SIZE, "40")
                }
            }
        }
    }
