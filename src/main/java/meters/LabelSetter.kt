package meters

import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

// flag picks the form block this instance fills: 1 is the group header, anything else a hidden label
class LabelSetter(
    val owner: MetersItem,
    val flag: Int,
) : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        when (flag) {
            0 -> {
                val label = target as GxFormFieldStaticScope.Label
                // The account travels in the form as a value the user does not see.
                label.value = owner.account
                label.visible = false
            }
            1 -> {
                // The cast throws ClassCastException if flag 1 is given a target that is not a
                // Header.
                val header = target as GxFormFieldStaticScope.Header
                header.name = owner.serviceName
                header.desc = owner.serviceProvider
            }
            else -> {
                val label = target as GxFormFieldStaticScope.Label
                label.value = owner.account
                label.visible = false
            }
        }
    }
}
