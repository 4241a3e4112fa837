/*
 * Configures one address card's form DSL scopes and serves as the init block passed to DSL calls.
 * The mode chooses which scope type the argument is cast to and which address fields are copied
 * onto it. Mode 1 builds a centered line whose label is set up by a nested mode-0 instance, so one
 * instance hands part of the work to another. A mismatch between mode and scope type fails at the
 * cast.
 */
package addresses

import app.serializers.AddressType
import app.serializers.GxCardAddress
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

internal class FormSectionBuilder(
    private val item: GxCardAddress,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        // Any mode other than 0 to 3 falls to the last branch, which works like mode 2 but never
        // sets a route.
        when (mode) {
            0 -> {
                val label = o as GxFormFieldStaticScope.Label
                label.desc = item.description
            }
            1 -> {
                val scope = o as GxFormContainerScope.LineScope
                scope.style = GxLineStyle.CENTERED
                scope.label(item.name, init = FormSectionBuilder(item, 0))
            }
            2 -> {
                val label = o as GxFormFieldStaticScope.Header
                label.flat = true
                label.name = item.name
                label.desc = item.description
                if (item.type == AddressType.ADDRESS) {
                    label.route = "address.route${item.id}"
                }
            }
            3 -> {
                val scope = o as GxFormContainerScope.LineScope
                item.actions.forEach { action ->
                    scope.label(init = ActionLabelBuilder(action, 2))
                }
            }
            else -> {
                val label = o as GxFormFieldStaticScope.Header
                label.flat = true
                label.name = item.name
                label.desc = item.description
            }
        }
    }
}
