/*
 * Fills one DSL field for a cart item, either as a visible label or as a hidden remove action. The
 * argument order of the public constructor decides which, by setting kind to 0 or 1. invoke casts
 * the field to the matching scope type, so passing the other scope type throws ClassCastException.
 */
package app.cart2

import app.util2.TagUtil
import app.util2.VersionFormat
import cart.CartItem
import ru.sellenex.api.form.dsl.GxDslExtensions.setParamByString
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope

class CartItemFieldBuilder private constructor(
    private val kind: Int,
    private val item: CartItem,
    private val actionId: String
) : (Any) -> Unit {
    // Подпись позиции корзины
    constructor(item: CartItem, actionId: String) : this(0, item, actionId)

    // Скрытое действие удаления позиции
    constructor(actionId: String, item: CartItem) : this(1, item, actionId)

    override fun invoke(field: Any) {
        // Any kind other than 0 takes the action branch.
        when (kind) {
            0 -> {
                with(field as GxFormFieldStaticScope.Label) {
                    noBigValue = true
                    desc = item.description
                    value = VersionFormat.formatVersion(TagUtil.totalCount(item), true, "р.")
                    // Tapping the label fires the same action id the builder was given.
                    this.actionId = this@CartItemFieldBuilder.actionId
                }
            }

            else -> {
                with(field as GxFormFieldActionScope.Action) {
                    id = this@CartItemFieldBuilder.actionId
                    // calc reads this CART_ITEM_ID parameter to find the invoice to remove.
                    this.field.setParamByString("CART_ITEM_ID", item.id)
                    icon = "RemoveShoppingCart"
                    visible = false
                }
            }
        }
    }
}
