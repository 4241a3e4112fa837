package addresses

import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

/**
 * The two blocks of the "Госуслуги Дом" home form (HomeFormBlock(6)) that HomeFormBlock has no
 * index for: 1 is the hidden header action that the account label (HomeFormBlock(20)) refers to by
 * id, any other index the label of additional services.
 */
class HomeFormExtraBlock(val index: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (index) {
            1 -> {
                with(p1 as GxFormFieldActionScope.Action) {
                    // Must equal the actionId of HomeFormBlock(20).
                    id = "DOM_GOSUS_HEADER_ACTION_ID3"
                    actionFilling = GxActionFilling.TEXT
                    icon = "ExpandMore"
                    visible = false
                }
            }

            else -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    icon = "HomeWork"
                    route = "info"
                }
            }
        }
    }
}
