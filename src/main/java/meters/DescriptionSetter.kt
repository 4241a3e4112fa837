package meters

import app.serializers.GxAddressFine
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

// flag picks the form block this instance fills: 0 is a header, anything else a label
class DescriptionSetter(
    val address: GxAddressFine,
    val flag: Int,
) : (Any?) -> Unit {

    /**
     * The casts throw ClassCastException if target is not the block type that flag selects.
     */
    override fun invoke(target: Any?) {
        when (flag) {
            0 -> {
                val header = target as GxFormFieldStaticScope.Header
                header.desc = address.description
            }
            else -> {
                val label = target as GxFormFieldStaticScope.Label
                label.desc = address.description
            }
        }
    }
}
